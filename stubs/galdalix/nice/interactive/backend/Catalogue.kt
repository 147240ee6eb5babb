// Backend stand-in (not app code): the seed catalogue (seed.json) of categories, themes, festivals,
// AI tools, pricing plans and backgrounds; draws the theme art into the stand-in's folder and builds
// the theme and category records in the field names of the app's models.
package galdalix.nice.interactive.backend

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.module.kotlin.readValue
import java.awt.Color
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

@JsonIgnoreProperties(ignoreUnknown = true)
internal data class Seed(
    @JsonProperty("page_size") val pageSize: Int = 10,
    @JsonProperty("daily_swap_limit") val dailySwapLimit: Int = 2,
    val audiences: List<String> = emptyList(),
    val categories: List<Category> = emptyList(),
    val festivals: List<String> = emptyList(),
    val themes: List<Theme> = emptyList(),
    @JsonProperty("ai_tools") val aiTools: Map<String, List<Map<String, String>>> = emptyMap(),
    val plans: List<Map<String, Any>> = emptyList(),
    val backgrounds: List<Background> = emptyList(),
    val dashboard: List<Map<String, Any>> = emptyList(),
)

internal data class Category(val id: String, val name: String, val ctype: String)

internal data class Theme(
    val id: String, val title: String, val cat: String, val audience: String,
    val premium: Boolean = false, val festival: String = "", val age: Long = 30,
)

internal data class Background(val name: String, val color: String, val premium: Boolean = false)

internal class Catalogue(val seed: Seed, private val root: File) {
    val themes = seed.themes
    val categories = seed.categories
    private val byId = categories.associateBy { it.id }
    private val now = LocalDateTime.now()

    /** Default faces every user may pick: id -> file. */
    val defaultFaces = listOf("d1" to 0xE0AC69, "d2" to 0xF1C27D).associate { (id, rgb) ->
        id to Images.write(Images.solid(0xEEEEEE, 128, 128, rgb), File(root, "uploads/users/faces/default/face_$id.png")).relativeTo(root).path
    }

    init {
        for (t in themes) {
            val art = Images.theme(Color.HSBtoRGB(Math.floorMod(t.id.hashCode() * 67, 360) / 360f, 0.45f, 0.85f), couple(t))
            Images.write(art, File(root, preview(t)))
            when (ext(t)) {
                ".gif" -> Images.write(art, File(root, file(t)))
                ".mp4" -> Images.themeVideo(art, File(root, file(t)))
            }
            Images.faceSlots(couple(t)).forEachIndexed { i, slot -> Images.write(Images.crop(art, slot), File(root, faceFile(t, i + 1))) }
        }
        seed.backgrounds.forEach { Images.write(Images.solid(it.color.toInt(16)), File(root, background(it))) }
        seed.aiTools.values.flatten().forEach { tool ->
            Images.write(Images.solid(Color.HSBtoRGB((tool["ctype"].hashCode() % 360) / 360f, 0.5f, 0.8f), 320, 200), File(root, tool(tool)))
        }
    }

    fun category(t: Theme) = byId.getValue(t.cat)
    fun category(id: String) = byId[id]
    fun theme(id: String?) = themes.firstOrNull { it.id == id }
    fun couple(t: Theme) = t.audience.equals("Couple", true)
    fun ext(t: Theme) = when (category(t).ctype) { "GIFs" -> ".gif"; "Videos", "CoupleVideos" -> ".mp4"; else -> ".png" }
    fun file(t: Theme) = "uploads/face-themes/${t.cat}/theme_${t.id}${ext(t)}"
    fun preview(t: Theme) = "uploads/face-themes/${t.cat}/theme_${t.id}.png"
    private fun faceFile(t: Theme, n: Int) = "uploads/face-themes/${t.cat}/theme_${t.id}_face$n.png"
    fun background(b: Background) = "assets/bgs/${if (b.premium) "premium" else "free"}/${b.name.lowercase()}.png"
    private fun tool(tool: Map<String, String>) = "assets/tools/${tool["ctype"].orEmpty().filter(Char::isLetterOrDigit).lowercase()}.png"

    /** Themes per page: the seed's page_size unless a test sets another (BackendStandIn.pageSize). */
    var pageSize = seed.pageSize
    fun pages(count: Int) = maxOf(1, (count + pageSize - 1) / pageSize)
    fun <T> page(list: List<T>, page: Int): List<T> = list.drop((page.coerceAtLeast(1) - 1) * pageSize).take(pageSize)

    fun isAudience(s: String) = seed.audiences.any { it.equals(s, true) }
    fun isFestival(s: String) = seed.festivals.any { it.equals(s, true) }
    fun isCtype(s: String) = categories.any { it.ctype.equals(s, true) }
    private fun ofCtype(t: Theme, ctype: String) = category(t).ctype.equals(if (ctype.equals("Images", true)) "Photos" else ctype, true)

    /**
     * Themes by category name ("All" = every category), audience (only when it names one: Men,
     * Women, ...) and kind: a ctype (Photos, GIFs, ...), a festival, or [SAVED] for the user's saves.
     */
    fun select(name: String, audience: String, kind: String, st: State, wix: String): List<Theme> {
        var list = when {
            kind.equals(SAVED, true) -> st.saves(wix).mapNotNull(::theme)
            isFestival(kind) -> themes.filter { it.festival.equals(kind, true) }
            isCtype(kind) || kind.equals("Images", true) -> themes.filter { ofCtype(it, kind) }
            else -> themes
        }
        if (!name.equals("All", true)) list = list.filter { category(it).name.equals(name, true) }
        if (isAudience(audience)) list = list.filter { it.audience.equals(audience, true) }
        return list
    }

    fun search(query: String) = query.trim().lowercase().let { q ->
        if (q.isEmpty()) emptyList() else themes.filter { t ->
            listOf(t.title, category(t).name, category(t).ctype, t.audience, t.festival).any { q in it.lowercase() }
        }
    }

    /** A theme in the fields of CategoryThemesDataModel.Items (those the app reads), with the user's like/save state. */
    fun item(t: Theme, base: String, st: State, wix: String?): Map<String, Any> {
        val c = category(t)
        val ext = ext(t)
        val name = file(t).substringAfterLast('/')
        return linkedMapOf(
            "id" to t.id, "album_id" to c.id, "file_name" to name, "file_type" to BackendStandIn.mime(ext), "file_path" to file(t).substringBeforeLast('/') + "/",
            "full_path" to base + file(t), "file_ext" to ext, "file_size" to String.format(Locale.ROOT, "%.2f", File(root, file(t)).length() / 1024.0),
            "created_at" to now.minusDays(t.age).format(DATE), "is_image" to if (ext == ".mp4") "0" else "1",
            "image_width" to "${Images.WIDTH}", "image_height" to "${Images.HEIGHT}", "title" to t.title, "description" to t.title,
            "display_order" to "${themes.indexOf(t) + 1}", "themesfor" to t.audience, "preview" to base + preview(t),
            "face1" to base + faceFile(t, 1), "face2" to if (couple(t)) base + faceFile(t, 2) else "",
            "category_id" to c.id, "category_name" to c.name, "type" to c.ctype, "is_premium" to if (t.premium) "1" else "0", "status" to "1",
            "like_count" to st.likeCount(t.id), "saved_count" to st.saveCount(t.id),
            "like_status" to if (t.id in st.likes(wix)) 1 else 0, "save_status" to if (t.id in st.saves(wix)) 1 else 0,
        )
    }

    /** A category in the fields of HomeCategoryModel.Categories; status 1 = saved by the user. */
    fun categoryRecord(c: Category, st: State, wix: String): Map<String, Any> {
        val list = themes.filter { it.cat == c.id }
        return linkedMapOf(
            "id" to c.id, "name" to c.name,
            "themesfor" to seed.audiences.mapNotNull { a ->
                list.count { it.audience == a }.takeIf { it > 0 }?.let { mapOf("theme" to a, "pages_count" to pages(it)) }
            },
            "album_count" to "${list.size}", "pages_count" to pages(list.size), "ctype" to c.ctype,
            "status" to if (c.id in st.savedCategories(wix)) 1 else 0,
        )
    }

    fun aiTools(base: String) = seed.aiTools.mapValues { (_, tools) ->
        tools.map { mapOf("main_title" to "", "subtitle" to "") + it + mapOf("bg_image" to base + tool(it), "image_url" to base + tool(it)) }
    }

    companion object {
        const val SAVED = "Saved"
        val DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

        /** Reads seed.json from the class path (next to this class), else from the source tree or -Dgaldalix.backend.seed. */
        fun loadSeed(): Seed {
            val bytes = Catalogue::class.java.getResource("seed.json")?.readBytes()
                ?: listOfNotNull(System.getProperty("galdalix.backend.seed"), "stubs/galdalix/nice/interactive/backend/seed.json")
                    .map(::File).firstOrNull { it.isFile }?.readBytes()
                ?: error("Backend stand-in: seed.json not found on the class path or under stubs/")
            return BackendStandIn.json.readValue(bytes)
        }
    }
}
