// Stand-in (not app code) for the old support library's android.support.v7.app.AppCompatActivity, the
// superclass of uCrop 2.2.0's UCropActivity. The build drops the support library (its resources clash
// with androidx), so this gives that name to androidx's AppCompatActivity, as jetifier would: the
// UCropActivity class then loads and UCrop.of(...).getIntent(...) can build uCrop's screen intent.
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
