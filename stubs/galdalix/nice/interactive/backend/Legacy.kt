// Backend stand-in (not app code): the older endpoints APIManager calls, under api/legacy/. Every
// POST must carry the CSRF token twice, as cookie fw_csrf_cookie and as the form field named by
// csrf_token's csrfName (else 403). Answers use exactly the fields of the older models (model/*),
// which do not skip unknown JSON fields.
package galdalix.nice.interactive.backend

import java.util.UUID
import galdalix.nice.interactive.ApiUtils.APIConstant.Parameter as P

internal object Legacy {
    const val PREFIX = "api/legacy/"
    const val CSRF_NAME = "fw_csrf_token"
    const val COOKIE = "fw_csrf_cookie"
    private val cat get() = BackendStandIn.catalogue
    private val st get() = BackendStandIn.state

    private val SWAPS = mapOf("face_swap" to (".png" to false), "couple_face_swap" to (".png" to true), "face_swap_gif" to (".gif" to false),
        "face_swap_video" to (".mp4" to false), "couple_face_swap_video" to (".mp4" to true))

    /** Endpoints whose model (FaceSwapImageModel, BlackWhiteToColorImageModel) has no message field. */
    private val NO_MESSAGE = SWAPS.keys + listOf("bg_remove", "black_and_white_to_colored", "enhance_photo_quality")
    private val THEME_KEYS = ("id album_id file_name file_type file_path full_path file_ext file_size created_at is_image image_width " +
        "image_height title description display_order themesfor preview face1 face2").split(" ")
    private val IMAGE_KEYS = listOf("id", "full_path", "file_type", "themesfor", "album_id", "title", "category_id")

    fun handle(r: Req): Any? {
        val s = r.path.removePrefix(PREFIX).split("/")
        if (r.ex.requestMethod.equals("POST", true)) {
            val cookie = r.ex.requestHeaders["Cookie"].orEmpty().flatMap { it.split(";") }.map { it.trim() }
                .firstOrNull { it.startsWith("$COOKIE=") }?.substringAfter("=")
            if (cookie == null || cookie !in st.csrf || r.form[CSRF_NAME] != cookie) throw HttpError(403, "The action you have requested is not allowed.")
        }
        return try {
            route(r, s)
        } catch (e: Refusal) {
            if (s[0] in NO_MESSAGE) mapOf("status" to "error") else mapOf("status" to "error", "message" to e.message)
        }
    }

    private fun route(r: Req, s: List<String>): Any? = when (s[0]) {
        "csrf_token" -> UUID.randomUUID().toString().replace("-", "").let { hash ->
            st.csrf += hash
            r.ex.responseHeaders.add("Set-Cookie", "$COOKIE=$hash; Path=/")
            mapOf("csrfName" to CSRF_NAME, "csrfHash" to hash)
        }
        "guest_user_login" -> r.field(P.DEVICE_ID).let { device ->
            mapOf("status" to "success", "wixuser" to Api.guestLogin(device), "device_id" to device, "username" to "Guest", "message" to "Signed in as guest")
        }
        "guest_user_fcm_token" -> Api.fcmToken(r).let { m -> listOf("status", "wixuser", "device_id", "fcm_token", "message").associateWith { m[it] } }
        "home_dashboard_list" -> mapOf("main_categories" to cat.seed.dashboard.map { d ->
            val kind = d["ctype"].toString()
            d + ("concatenated_images" to cat.themes.filter { cat.category(it).ctype == kind || it.audience == kind }.take(4).map { keys(r, it, IMAGE_KEYS) })
        })
        "home_category_list" -> mapOf("categories" to cat.categories.filter { ofType(it, s.getOrElse(1) { "" }.ifEmpty { "Photos" }) }.map { c ->
            mapOf("id" to c.id, "name" to c.name, "themesfor" to cat.themes.filter { it.cat == c.id }.map { it.audience }.distinct().joinToString(","))
        })
        "home_data_list" -> s.getOrElse(1) { "all" }.let { audience ->
            val list = cat.themes.filter { !cat.isAudience(audience) || it.audience.equals(audience, true) }
            mapOf("home_category" to cat.categories.map { c ->
                mapOf("cid" to c.id, "cname" to c.name, "ai_title" to c.name, "concatenated_images" to cat.page(list.filter { it.cat == c.id }, 1).map { theme(r, it) })
            }, "new_themes" to list.sortedBy { it.age }.take(cat.seed.pageSize).map { theme(r, it) },
                "all_themes" to cat.page(list, 1).map { theme(r, it) }, "post_count" to "${list.size}", "p_type" to audience)
        }
        "category_data" -> { // filterBy/catId/catName/page; catName is a type ("gif", "video"...) or a category name
            val (filterBy, catId, catName, page) = (s.drop(1) + List(4) { "" }).take(4)
            cat.page(cat.themes.filter { t ->
                (catId.isEmpty() || catId == "0" || t.cat == catId) && (!cat.isAudience(filterBy) || t.audience.equals(filterBy, true)) &&
                    (catName.isEmpty() || ofType(cat.category(t), catName) || cat.category(t).name.equals(catName, true))
            }, page.toIntOrNull() ?: 1).map { theme(r, it) }
        }
        "background_images" -> cat.seed.backgrounds.partition { !it.premium }.let { (free, premium) ->
            fun of(list: List<Background>) = list.map { mapOf("fullpath" to r.base + cat.background(it), "Name" to it.name, "bg_type" to if (it.premium) "premium" else "free") }
            mapOf("status" to true, "category" to "Backgrounds", "title" to "Change background", "freebgs" to of(free), "premiumbgs" to of(premium))
        }
        "search" -> cat.search(r.field(P.QUERY)).let { list ->
            mapOf("home_category" to emptyList<Any>(), "new_themes" to emptyList<Any>(), "all_themes" to list.map { theme(r, it) },
                "post_count" to "${list.size}", "p_type" to "search")
        }
        in SWAPS -> Api.swap(r, SWAPS.getValue(s[0])).let {
            mapOf("status" to "success", "swap_image" to it.url, "swap_image_id" to it.id, "reletaed_themes" to Api.related(it) { t -> theme(r, t) })
        }
        "all_faces" -> Api.facesRecord(r, Api.knownUser(r))
        "face_delete" -> Api.deleteFace(r)
        "upload_user_face" -> Api.uploadFace(r)
        "bg_remove" -> Api.tool(r, "nobg", Images::removeBackground).let { (url, id) -> mapOf("status" to "success", "bg_removed_image" to url, "bg_remove_id" to id) }
        "black_and_white_to_colored" -> Api.tool(r, "colourised", Images::colourise).let { (url, id) -> mapOf("status" to "success", "b2c_path" to url, "bg_remove_id" to id) }
        "enhance_photo_quality" -> Api.tool(r, "enhanced", Images::upscale).let { (url, id) -> mapOf("status" to "success", "swap_image" to url, "swap_image_id" to id) }
        "submit_feedback" -> Api.feedback(r)
        else -> throw HttpError(404, "No such endpoint: ${r.path}")
    }

    /** A category type given loosely ("gif", "video", "couple_video", "Photos"...) matches by its leading letters. */
    private fun ofType(c: Category, type: String) =
        c.ctype.lowercase().filter(Char::isLetter).startsWith(type.lowercase().filter(Char::isLetter).removeSuffix("s"))

    /** The older server named audiences in lower case ("couple") and typed themes by image_type (Stickers, Gif, video, image). */
    private fun theme(r: Req, t: Theme) = keys(r, t, THEME_KEYS) + mapOf("themesfor" to t.audience.lowercase(),
        "image_type" to when (cat.category(t).ctype) { "Stickers" -> "Stickers"; "GIFs" -> "Gif"; "Videos", "CoupleVideos" -> "video"; else -> "image" })
    private fun keys(r: Req, t: Theme, keys: List<String>) = cat.item(t, r.base, st, null).let { m -> keys.associateWith { m[it]?.toString() ?: "" } }
}
