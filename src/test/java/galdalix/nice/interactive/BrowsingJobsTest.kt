/*
 * Drives the app's theme-browsing screens under Robolectric against the local backend that
 * AppRun.startBackend brings up before each test, and checks both what the screens list and which
 * intents they start. Most tests enter as a guest through guest(), which stores the login reply in
 * PrefManager. They then build the dashboard, filter-by, all-categories or festival activities
 * directly, wait with AppRun.runUntil for asynchronous loads to reach the main looper, and tap
 * rows they reach through row(). Navigation is checked by reading the next started intent; only
 * open() goes on to build the activity that intent names. Some tests lower BackendStandIn.pageSize
 * so that a few themes already span several pages.
 */
package galdalix.nice.interactive

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import galdalix.nice.interactive.activity.Category.AllCategoryThemesActivity
import galdalix.nice.interactive.activity.Category.CategoryThemesDataAdapter
import galdalix.nice.interactive.activity.Category.UpcomingFestivalThemesActivity
import galdalix.nice.interactive.activity.FaceSwap.Photo.FaceSwapPhotoActivity
import galdalix.nice.interactive.activity.FaceSwap.Photo.LikeShareSaveFeed
import galdalix.nice.interactive.activity.home.FaceSwapFilterByActivity
import galdalix.nice.interactive.activity.home.GaldalixDashBoardActivity
import galdalix.nice.interactive.activity.lunch.LoginActivity
import galdalix.nice.interactive.backend.BackendStandIn
import galdalix.nice.interactive.fragment.Category.LoadCategoryDataFragment
import galdalix.nice.interactive.utils.AppConstant
import galdalix.nice.interactive.utils.PrefManager
import galdalix.nice.interactive.viewmodel.LikeSaveShare.LikeCountDataModel
import galdalix.nice.interactive.viewmodel.home.category.AllcategoryDataRepository
import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel
import galdalix.nice.interactive.viewmodel.home.faceSwapBottomTab.FaceSwapFilterByDataModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Theme browsing (filter by, all categories, festivals, like/save/counts, share). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class BrowsingJobsTest {

    @Before
    fun setUp() {
        // Runs before every test, so each one starts against a backend whose state was reset, with
        // the app's base URLs pointed at it.
        AppRun.startBackend()
    }

    /** Continues as guest on the login screen, which also caches the user's categories. */
    private fun guest() {
        // setup() takes the login screen through create, start and resume, so its button is laid
        // out and can be clicked.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.btn_continue_as_guest).performClick()
        // The guest login is asynchronous, and the started dashboard intent marks that it
        // finished. The intent is only read here, never launched.
        AppRun.runUntil { shadowOf(login).nextStartedActivity != null }
        // runUntil's result is not asserted above, so this check is what fails if the login never
        // answered.
        assertTrue(PrefManager.loginUserInfo.wixuser.isNotEmpty())
    }

    /**
     * A holder exists only for rows that are laid out. Scrolling first and then waiting lets the
     * looper bind row pos before it is read.
     */
    private fun row(list: RecyclerView, pos: Int): View {
        list.scrollToPosition(pos)
        AppRun.runUntil { list.findViewHolderForAdapterPosition(pos) != null }
        // The !! fails the test if the row was still unbound when runUntil's default 10 s ran out.
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /**
     * Scrolls each position into view in turn and reads one TextView per row. A list with no
     * adapter gives an empty list.
     */
    private fun texts(list: RecyclerView, id: Int) =
        (0 until (list.adapter?.itemCount ?: 0)).map { row(list, it).findViewById<TextView>(id).text.toString() }

    /**
     * Each call consumes one recorded intent, so a second call returns the next one, or null.
     */
    private fun started(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    private inline fun <reified A : Activity> open(intent: Intent?): A {
        // Checking the target class first makes a wrong destination fail with a readable message
        // instead of a null or cast error.
        assertEquals(A::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    /**
     * Read from the adapter rather than from the rows, so themes scrolled out of view still count.
     */
    private fun items(list: RecyclerView) = (list.adapter as CategoryThemesDataAdapter).allThemesCategoryList

    /** Taps AI tool [pos] of the dashboard list [listId] and opens the filter-by screen it starts, once its sections are in. */
    private fun filterBy(listId: Int, pos: Int): FaceSwapFilterByActivity {
        val dash = Robolectric.buildActivity(GaldalixDashBoardActivity::class.java).setup().get()
        val tools = dash.findViewById<RecyclerView>(listId)
        // Waits until the list holds more than pos tools, so that row pos exists.
        AppRun.runUntil { (tools.adapter?.itemCount ?: 0) > pos }
        // Drains the intents the dashboard started while it loaded, so the started() call below
        // returns only the one the tap produced.
        while (started(dash) != null) continue
        // Clicks the row's ll_main child when the item layout has one, otherwise the row itself.
        row(tools, pos).let { it.findViewById(R.id.ll_main) ?: it }.performClick()
        val screen = open<FaceSwapFilterByActivity>(started(dash))
        val sections = screen.findViewById<RecyclerView>(R.id.recyclerview_faceswap_filter_by)
        // Returns only after at least one section has arrived, so callers can read the sections
        // right away.
        AppRun.runUntil { (sections.adapter?.itemCount ?: 0) > 0 }
        return screen
    }

    @Test
    fun filterByShowsSectionsAndOpensThemesCategoriesAndFestivals() {
        guest()
        val screen = filterBy(R.id.recyclerview_dashboard, 3) // "Video face swap"
        val sections = screen.findViewById<RecyclerView>(R.id.recyclerview_faceswap_filter_by)
        // The order is checked too, so the sections must come in this order.
        assertEquals(listOf("Men", "Women", "Diwali"), texts(sections, R.id.txt_cat_name))

        // Taps the second theme of the first section's inner list. The checks below show that the
        // tap also puts that section's themes, 501 and 503, into AllcategoryDataRepository for the
        // photo screen.
        row(row(sections, 0).findViewById(R.id.recycler_view), 1).findViewById<View>(R.id.rl_main).performClick()
        val photo = started(screen)!!
        assertEquals(FaceSwapPhotoActivity::class.java.name, photo.component?.className)
        assertEquals("503", (photo.getSerializableExtra(AppConstant.ITEM_DATA) as CategoryThemesDataModel.Items).id)
        assertEquals("Men", photo.getStringExtra(AppConstant.THEMES_FOR))
        assertEquals(listOf("501", "503"), AllcategoryDataRepository.selectedCatgoryImagesList.map { it.id })

        // Try now on a regular section opens all categories for that audience. IS_FROM is VIDEOS
        // because the tool tapped was the video one, THEMES_FOR is Men and CATEGORY_NAME is ALL.
        row(sections, 0).findViewById<View>(R.id.btn_try_now).performClick()
        val all = started(screen)!!
        assertEquals(AllCategoryThemesActivity::class.java.name, all.component?.className)
        assertEquals(listOf(AppConstant.VIDEOS, "Men", AppConstant.ALL),
            listOf(AppConstant.IS_FROM, AppConstant.THEMES_FOR, AppConstant.CATEGORY_NAME).map(all::getStringExtra))

        // The third section, Diwali, opens the festival screen instead, passing its section data
        // with ctype Diwali.
        row(sections, 2).findViewById<View>(R.id.btn_try_now).performClick()
        val festival = started(screen)!!
        assertEquals(UpcomingFestivalThemesActivity::class.java.name, festival.component?.className)
        assertEquals("Diwali", (festival.getSerializableExtra(AppConstant.INTENT_DATA) as FaceSwapFilterByDataModel.Data).ctype)
    }

    private fun allCategories(isFrom: String, themesFor: String, category: String): AllCategoryThemesActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AllCategoryThemesActivity::class.java)
            .putExtra(AppConstant.IS_FROM, isFrom).putExtra(AppConstant.THEMES_FOR, themesFor).putExtra(AppConstant.CATEGORY_NAME, category)
        val screen = Robolectric.buildActivity(AllCategoryThemesActivity::class.java, intent).setup().get()
        // Waits for the category tab list to become visible, which is taken as the sign that the
        // categories arrived.
        AppRun.runUntil { screen.findViewById<View>(R.id.recyclerview_category_list).visibility == View.VISIBLE }
        return screen
    }

    /** The category page the pager shows. */
    private fun page(screen: AppCompatActivity): LoadCategoryDataFragment {
        val pager = screen.findViewById<ViewPager2>(R.id.categoryViewPager)
        // Looks the page up by the tag "f" plus the current item, the form FragmentStateAdapter
        // gives its page fragments when item ids equal positions. A non-null view means the page
        // was created.
        AppRun.runUntil { screen.supportFragmentManager.findFragmentByTag("f${pager.currentItem}")?.view != null }
        return screen.supportFragmentManager.findFragmentByTag("f${pager.currentItem}") as LoadCategoryDataFragment
    }

    private fun themeList(screen: AppCompatActivity): RecyclerView = page(screen).requireView().findViewById(R.id.recycler_category_theme_data)

    /** Scrolls [list] to its end, as a user would, whenever it is not loading, until [done]; then a while longer. */
    private fun scrollToEnd(list: RecyclerView, done: () -> Boolean) {
        // Searches each ancestor in turn, nearest first, for the load-more indicator, so this
        // page's own indicator is found before any other.
        val loader = generateSequence(list.parent as View) { it.parent as View }.firstNotNullOf { it.findViewById<View>(R.id.item_load_more) }
        // Scrolls only while the indicator is hidden, so no further page is requested while one is
        // still loading. The 5,000 px step aims straight for the list's end.
        fun scroll() = list.takeIf { !loader.isShown }?.scrollBy(0, 5_000)
        // The failure message lists the ids loaded so far, which shows where the paging stopped.
        assertTrue("${items(list).map { it.id }}", AppRun.runUntil { scroll(); done() })
        // Keeps scrolling for one more second of real time, so that any request past the last page
        // would show up as extra items in the exact checks that follow.
        AppRun.runUntil(1_000) { scroll(); false }
    }

    @Test
    fun allCategoriesShowTabsPageThroughThemesAndFilter() {
        BackendStandIn.pageSize = 5
        guest()
        val screen = allCategories(AppConstant.IMAGES, AppConstant.ALL, "Royal Portraits")
        val tabs = screen.findViewById<RecyclerView>(R.id.recyclerview_category_list)
        assertEquals(listOf("Superhero", "Royal Portraits", "Sports Stars"), texts(tabs, R.id.txt_category_name))
        // currentItem 1 shows that the pager opens on the tab named by CATEGORY_NAME, Royal
        // Portraits, which is second in the list.
        assertEquals(1, screen.findViewById<ViewPager2>(R.id.categoryViewPager).currentItem)

        row(tabs, 0).findViewById<View>(R.id.ll_main_category).performClick()
        val list = themeList(screen)
        // 12 Superhero themes in pages of 5: further pages come as the list reaches its end; after the last, none.
        scrollToEnd(list) { items(list).size >= 12 }
        // The ids are sorted, so only the set counts. Exactly 101 to 112 means no page was fetched
        // twice and none was skipped.
        assertEquals((101..112).map { "$it" }, items(list).map { it.id }.sorted())

        screen.findViewById<View>(R.id.btn_filter).performClick()
        // The filter opens as a PopupWindow rather than a dialog, so it is taken from the
        // application shadow's latest popup.
        val options = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recyclerFilter)
        // Finds the Couple option by its label, so the test does not depend on the order of the
        // options.
        val couple = texts(options, R.id.radioButton).indexOf(AppConstant.COUPLE)
        row(options, couple).findViewById<View>(R.id.radioButton).performClick()
        // Waits for the tabs to show again and to number two, since the category list is reloaded
        // for the new filter.
        AppRun.runUntil { tabs.isShown && tabs.adapter?.itemCount == 2 }
        assertEquals(listOf("Superhero", "Royal Portraits"), texts(tabs, R.id.txt_category_name))
        val coupleList = themeList(screen)
        AppRun.runUntil { items(coupleList).size >= 2 }
        // Only themes 107 and 111 of that category may remain under the Couple filter.
        assertEquals(listOf("107", "111"), items(coupleList).map { it.id }.sorted())
    }

    @Test
    fun aFilterListingMoreCategoriesPagesToTheAddedOne() {
        guest()
        // Couple lists two tabs. Switching to Men adds a third, Sports Stars, and tapping that new
        // tab must select it.
        val screen = allCategories(AppConstant.IMAGES, AppConstant.COUPLE, "Superhero")
        val tabs = screen.findViewById<RecyclerView>(R.id.recyclerview_category_list)
        assertEquals(2, tabs.adapter?.itemCount)
        screen.findViewById<View>(R.id.btn_filter).performClick()
        val options = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recyclerFilter)
        row(options, texts(options, R.id.radioButton).indexOf(AppConstant.MEN)).findViewById<View>(R.id.radioButton).performClick()
        AppRun.runUntil { tabs.isShown && tabs.adapter?.itemCount == 3 }
        row(tabs, 2).findViewById<View>(R.id.ll_main_category).performClick()
        // selectedCatgoryData tells which category the screen took up after the tap.
        assertEquals("Sports Stars", screen.selectedCategoryData?.name)
    }

    @Test
    fun festivalListsThemesPageByPageAndOpensPhotoScreen() {
        // With pages of two, the three Christmas themes need two pages, so the second page must
        // load when the list reaches its end.
        BackendStandIn.pageSize = 2
        guest()
        val filter = filterBy(R.id.recyclerview_new_today, 0) // "Photo face swap"
        val sections = filter.findViewById<RecyclerView>(R.id.recyclerview_faceswap_filter_by)
        val christmas = texts(sections, R.id.txt_cat_name).indexOf("Christmas")
        row(sections, christmas).findViewById<View>(R.id.btn_try_now).performClick()
        val screen = open<UpcomingFestivalThemesActivity>(started(filter))
        val list = screen.findViewById<RecyclerView>(R.id.recycler_category_theme_data)
        scrollToEnd(list) { items(list).size >= 3 }
        assertEquals(listOf("112", "303", "304"), items(list).map { it.id }.sorted())

        // Tapping the first row must open the photo screen with that row's theme as ITEM_DATA.
        row(list, 0).findViewById<View>(R.id.rl_cat_image).performClick()
        val photo = started(screen)!!
        assertEquals(FaceSwapPhotoActivity::class.java.name, photo.component?.className)
        assertEquals(items(list)[0].id, (photo.getSerializableExtra(AppConstant.ITEM_DATA) as CategoryThemesDataModel.Items).id)
    }

    private fun likeCounts(themeId: String): LikeCountDataModel {
        // Turns the callback API into a blocking call by running the looper until the callback
        // sets counts. The !! fails if it never answered.
        var counts: LikeCountDataModel? = null
        LikeShareSaveFeed.getLikeSaveCountStatusAPI(themeId) { counts = it }
        AppRun.runUntil { counts != null }
        return counts!!
    }

    private fun like(themeId: String, like: Int, save: Int): Int {
        // -1 means no answer yet, since counts start at zero. The callback's other two values are
        // ignored.
        var count = -1
        LikeShareSaveFeed.onClickLikeTheme(themeId, like, save, true) { cnt, _, _ -> count = cnt }
        AppRun.runUntil { count >= 0 }
        return count
    }

    @Test
    fun likeSaveAndCountsFollowAndCategoryShowsSaved() {
        guest()
        // Later values are compared with this first count, so the test holds whatever like count
        // theme 101 starts with.
        val first = likeCounts("101").like_count
        // like=1 with save=1 raises the count by one and sets both statuses. like=0 with save=1
        // then takes the like back while the save stays.
        assertEquals(first + 1, like("101", 1, 1))
        likeCounts("101").let { assertEquals(listOf(first + 1, 1, 1, 1), listOf(it.like_count, it.like_status, it.saved_count, it.save_status)) }
        assertEquals(first, like("101", 0, 1))
        likeCounts("101").let { assertEquals(listOf(first, 0, 1), listOf(it.like_count, it.like_status, it.save_status)) }

        val screen = allCategories(AppConstant.IMAGES, AppConstant.ALL, "Sports Stars")
        val save = page(screen).requireView().findViewById<ImageView>(R.id.img_save_cat_feed)
        // createdFromResId tells which drawable resource the icon was set from: unfilled before
        // the tap.
        assertEquals(R.drawable.ic_save_theme_unfill, shadowOf(save.drawable).createdFromResId)
        save.performClick()
        // Runs the looper for two seconds so the save request can finish, since nothing on screen
        // signals that it is done.
        AppRun.runUntil(2_000) { false }
        guest() // the next start fetches the categories again
        val again = page(allCategories(AppConstant.IMAGES, AppConstant.ALL, "Sports Stars"))
        // The reloaded category must now show the filled save icon.
        assertEquals(R.drawable.ic_save_theme_filled, shadowOf(again.requireView().findViewById<ImageView>(R.id.img_save_cat_feed).drawable).createdFromResId)
    }

    @Test
    fun shareFetchesThemeFileToCacheAndSendsItThroughFileProvider() {
        guest()
        val screen = allCategories(AppConstant.IMAGES, AppConstant.ALL, "Superhero")
        val list = themeList(screen)
        AppRun.runUntil { items(list).isNotEmpty() }
        val theme = items(list).first()
        // The share downloads the theme file first, so the chooser intent only appears once that
        // download has finished.
        LikeShareSaveFeed.onClickShareFeed(screen, theme.full_path, theme.id)
        var chooser: Intent? = null
        // The assignment inside the lambda keeps the intent that was found, because started()
        // consumes it.
        AppRun.runUntil { chooser = started(screen); chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Explore this theme:\nhttps://themeshare.example/theme?id=${theme.id}"))
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("galdalix.nice.interactive.provider", uri.authority)
        val cached = File(screen.cacheDir, theme.file_name)
        assertTrue(File(BackendStandIn.filesDir, "uploads/face-themes/${theme.album_id}/${theme.file_name}").readBytes().contentEquals(cached.readBytes()))
        // The Uri is the FileProvider's cache path, matching the cached file checked above.
        assertEquals("content://galdalix.nice.interactive.provider/cache/${theme.file_name}", uri.toString())
    }

    @Test
    fun emptyFilterResultAndMissingThemeFileAreReported() {
        // A festival filtered to an audience it has no themes for says so.
        BackendStandIn.pageSize = 2
        guest()
        val filter = filterBy(R.id.recyclerview_new_today, 0)
        val sections = filter.findViewById<RecyclerView>(R.id.recyclerview_faceswap_filter_by)
        row(sections, texts(sections, R.id.txt_cat_name).indexOf("Christmas")).findViewById<View>(R.id.btn_try_now).performClick()
        // Changes the started festival intent's audience to Couple before opening it.
        val festival = started(filter)!!.putExtra(AppConstant.THEMES_FOR, AppConstant.COUPLE)
        val screen = open<UpcomingFestivalThemesActivity>(festival)
        val error = screen.findViewById<TextView>(R.id.txt_error)
        AppRun.runUntil { error.visibility == View.VISIBLE }
        // The error text shows with the no_data_found string.
        assertEquals(screen.getString(R.string.no_data_found), error.text.toString())

        // Sharing a theme whose file the server does not have fails with a message and shares nothing.
        LikeShareSaveFeed.onClickShareFeed(screen, "uploads/face-themes/1/theme_999.png", "999")
        AppRun.runUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Failed to share file.", ShadowToast.getTextOfLatestToast())
        // null from started() confirms that no chooser was launched after the failure.
        assertEquals(null, started(screen))
    }
}
