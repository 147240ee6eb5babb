package galdalix.nice.interactive;

public final class BuildConfig {
  public static final String APPLICATION_ID = "galdalix.nice.interactive";
  
  public static final String BUILD_TYPE = "release";
  
  public static final String CONTENT_PROVIDER_AUTHORITY = "galdalix.nice.interactive.WhatsAppLicensedCode.StickerContentProvider";
  
  public static final boolean DEBUG = false;
  
  public static final int VERSION_CODE = 26;
  
  public static final String VERSION_NAME = "2.2";
}
