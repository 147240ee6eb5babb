// Backend stand-in (not app code): the endpoints of APIConstant.API_ENDPOINTS. Every POST must
// carry the app's Authorization key (else 401; the app's GETs send no headers); POST fields are the APIConstant.Parameter names and
// answers use the JSON names of the app's models (status / message / data ...).
package galdalix.nice.interactive.backend

import galdalix.nice.interactive.ApiUtils.APIConstant
import java.awt.image.BufferedImage
import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.UUID
import galdalix.nice.interactive.ApiUtils.APIConstant.API_ENDPOINTS as E
import galdalix.nice.interactive.ApiUtils.APIConstant.Parameter as P

internal object Api {
    private val cat get() = BackendStandIn.catalogue
    private val st get() = BackendStandIn.state
    private val root get() = BackendStandIn.root

    /** Endpoint -> (theme file type, couple). */
    private val SWAPS = mapOf(E.FACE_SWAP_APP to (".png" to false), E.COUPLE_FACE_SWAP_APP to (".png" to true),
        E.FACE_SWAP_GIF to (".gif" to false), E.FACE_SWAP_VIDEO to (".mp4" to false), E.COUPLE_FACE_SWAP_VIDEO to (".mp4" to true))

    fun ok(vararg pairs: Pair<String, Any?>): Map<String, Any?> = linkedMapOf<String, Any?>("status" to "success").apply { putAll(pairs) }

    fun handle(r: Req): Any? {
        if (r.ex.requestMethod == "POST" && r.ex.requestHeaders.getFirst(P.AUTHORIZATION) != APIConstant.KeyParameter.USER_HEADER_AUTHORIZATION_KEY) throw HttpError(401, "Unauthorized")
        return try {
            route(r)
        } catch (e: Refusal) {
            mapOf("status" to "error", "message" to e.message)
        }
    }

    private fun route(r: Req): Any? = when (r.path) {
        E.APP_MAINTENANCE_API ->
            if (BackendStandIn.maintenance) mapOf("status" to "error", "message" to BackendStandIn.maintenanceMessage)
            else ok("message" to "", "active_duration" to false)
        E.GUEST_USER_LOGIN -> ok("wixuser" to guestLogin(r.field(P.DEVICE_ID)), "device_id" to r.field(P.DEVICE_ID), "username" to "Guest", "message" to "Signed in as guest")
        E.GUEST_USER_FCM_TOKEN -> fcmToken(r)
        E.CHECK_API_KEY -> st.sessions[r.field(P.DEVICE_ID)].let { wix ->
            mapOf("status" to if (wix == null) "error" else "success", "message" to if (wix == null) "No active session" else "",
                "user_id" to (wix ?: ""), "session_active" to (wix != null))
        }
        E.GET_AI_TOOLS_API -> mapOf("data" to cat.aiTools(r.base))
        E.GET_HOME_CATEGORY -> {
            fun of(ctype: String) = cat.categories.filter { it.ctype == ctype }.map { cat.categoryRecord(it, st, user(r)) }
            ok("message" to "", "categories" to of("Photos"), "categoriesallgif" to of("GIFs"),
                "categoriesallcouple_video" to of("CoupleVideos"), "all_video" to of("Videos"), "categoriesallstickers" to of("Stickers"))
        }
        E.GET_HOME_DATA -> ok("message" to "", "home_category" to cat.categories.map { c ->
            val list = cat.themes.filter { it.cat == c.id }
            mapOf("cid" to c.id, "cname" to c.name, "home_count" to "${list.size}", "ai_title" to c.name, "tab_type" to c.ctype, "ctype" to c.ctype,
                "pages_count" to "${cat.pages(list.size)}", "concatenated_images" to cat.page(list, 1).map { cat.item(it, r.base, st, null) })
        })
        E.APP_SEARCH -> themesPage(r, r.field(P.QUERY), "Search", cat.search(r.field(P.QUERY)), null, user(r))
        E.LIKE_THEME_API -> {
            val wix = knownUser(r)
            val id = theme(r).id
            st.likes(wix).let { if (r.field(P.STATUS) == "1") it += id else it -= id }
            st.saves(wix).let { if (r.field(P.SAVE_STATUS) == "1") it += id else it -= id }
            counts(id, wix)
        }
        E.GET_LIKES -> counts(theme(r).id, user(r))
        E.SAVE_CATEGORY_FEED -> {
            val saved = st.savedCategories(knownUser(r))
            val c = cat.category(r.field(P.CATEGORY_ID)) ?: cat.categories.firstOrNull { it.name.equals(r.field(P.CATEGORY_NAME), true) }
                ?: throw Refusal("Category not found")
            if (r.field(P.STATUS) == "1") saved[c.id] = r.field(P.THEMES_FOR).ifEmpty { "All" } else saved.remove(c.id)
            ok("message" to "")
        }
        E.APP_FACES -> facesRecord(r, knownUser(r))
        E.FACE_DELETE -> deleteFace(r)
        E.UPLOAD_USER_FACE -> uploadFace(r)
        in SWAPS -> swap(r, SWAPS.getValue(r.path)).let { ok("swap_image" to it.url, "swap_image_id" to it.id, "reletaed_themes" to related(it) { t -> cat.item(t, r.base, st, it.wix) }, "message" to "") }
        E.UP_SCALE_IMAGE -> tool(r, "enhanced", Images::upscale).let { (url, id) -> ok("swap_image" to url, "swap_image_id" to id, "message" to "") }
        E.BLACK_AND_WHITE_TO_COLORED -> tool(r, "colourised", Images::colourise).let { (url, id) -> ok("swap_image" to url, "swap_image_id" to id, "message" to "") }
        E.SUBMIT_FEEDBACK -> feedback(r)
        E.GET_PRO_PRICING_PLAN -> mapOf("status" to true, "message" to "", "data" to cat.seed.plans,
            "media" to cat.themes.filter { cat.ext(it) != ".mp4" }.take(9).map { t ->
                mapOf("id" to t.id, "file_type" to "image/png", "full_path" to r.base + cat.file(t), "preview" to r.base + cat.preview(t), "ctype" to cat.category(t).ctype)
            },
            "subscription_data" to (st.subscriptions[user(r)] ?: emptyMap<String, String>()))
        E.SAVE_SUSBCRIPTION_DETAILS -> {
            val wix = knownUser(r)
            if (r.field(P.PURCHASE_TOKEN).isEmpty() || r.field(P.PRODUCT_ID).isEmpty()) throw Refusal("Purchase details are missing")
            st.subscriptions[wix] = linkedMapOf("id" to "${st.next()}", "wix_user" to wix).apply {
                listOf(P.PLAN_NAME, P.PRODUCT_ID, P.START_DATE, P.END_DATE, P.PAYMENT_STATUS, P.PAYMENT_AMOUNT, P.CURRENCY,
                    P.PURCHASE_TOKEN, P.PURCHASE_STATE, P.ORDER_ID).forEach { put(it, r.field(it)) }
                put("created_at", LocalDateTime.now().format(Catalogue.DATE))
            }
            ok("message" to "Subscription details saved")
        }
        E.USER_SIGNUP -> {
            val email = r.field(P.EMAIL_ID)
            val password = password(r, P.PASSWORD)
            if (!email.contains("@")) throw Refusal("Please enter a valid e-mail address")
            val existing = st.userByEmail(email)
            if (existing?.verified == true) throw Refusal("An account with this e-mail already exists")
            val u = existing ?: User("u${st.next()}", email, password, email.substringBefore("@")).also { st.users[it.wix] = it }
            u.password = password
            u.apiKey = UUID.randomUUID().toString()
            st.signupOtps[r.field(P.DEVICE_ID)] = u.wix to otp(u.email)
            userRecord(u, r.field(P.DEVICE_ID), "A verification code has been sent to ${u.email}")
        }
        E.SIGNUP_USER_VERIFY_OTP -> {
            val device = r.field(P.DEVICE_ID)
            val (wix, code) = st.signupOtps[device] ?: throw Refusal("No sign-up is waiting for a code on this device")
            if (r.field(P.OTP) != code) throw Refusal("Invalid OTP")
            (st.users[wix] ?: throw Refusal("Account not found")).verified = true
            st.signupOtps.remove(device)
            st.sessions[device] = wix
            ok("message" to "Your e-mail is verified")
        }
        E.USER_SIGN_IN -> {
            val u = st.userByEmail(r.field(P.EMAIL_ID)) ?: throw Refusal("No account found for this e-mail")
            if (!u.verified) throw Refusal("Please verify your e-mail first")
            if (u.password == null || u.password != r.form[P.PASSWORD]) throw Refusal("Incorrect password")
            signedIn(u, r.field(P.DEVICE_ID))
        }
        E.USER_SOCIAL_SIGN_IN -> {
            val email = r.field(P.EMAIL_ID)
            val social = r.field(P.SOCIAL_ID).ifEmpty { throw Refusal("Social sign-in failed") }
            val u = st.users.values.firstOrNull { it.socialId == social } ?: email.takeIf { it.isNotEmpty() }?.let(st::userByEmail)
                ?: User("u${st.next()}", email, null, r.field(P.USER_NAME).ifEmpty { email.substringBefore("@") }).also { st.users[it.wix] = it }
            if (u.socialId.isNotEmpty() && u.socialId != social) throw Refusal("This e-mail is linked to another sign-in")
            u.socialId = social
            u.verified = true
            signedIn(u, r.field(P.DEVICE_ID))
        }
        E.FORGOT_PASSWORD -> {
            val u = st.userByEmail(r.field(P.EMAIL_ID))?.takeIf { it.verified } ?: throw Refusal("No account found for this e-mail")
            st.resetOtps[r.field(P.DEVICE_ID)] = u.wix to otp(u.email)
            ok("message" to "A verification code has been sent to ${u.email}")
        }
        E.VERIFY_OTP -> resetCode(r).let { ok("message" to "Code verified") }
        E.RESET_PASSWORD_API -> {
            val u = st.users[resetCode(r)] ?: throw Refusal("Account not found")
            u.password = password(r, P.NEW_PASSWORD)
            st.resetOtps.remove(r.field(P.DEVICE_ID))
            ok("message" to "Your password has been changed")
        }
        E.USER_DELETE_ACCOUNT -> {
            val device = r.field(P.DEVICE_ID)
            val ids = listOfNotNull(st.sessions[device], st.guests[device]).ifEmpty { throw Refusal("No account found for this device") }
            ids.forEach(st::delete)
            st.guests.remove(device)
            ok("message" to "Your account has been deleted")
        }
        else -> prefixed(r)
    }

    /** Endpoints that carry their arguments in the path. */
    private fun prefixed(r: Req): Any? {
        r.tail(E.GET_CATEGORY_THEMES_DATA)?.let { s -> // name/page/themesFor/cType/wixUser
            val (name, page, audience, kind, wix) = (s + List(5) { "" }).take(5)
            return listOf(themesPage(r, name, kind, cat.select(name, audience, kind, st, wix), page.toIntOrNull() ?: 1, wix))
        }
        r.tail(E.USER_SAVED_COLLECTION)?.let { s -> // page/user: the saved themes, then each saved category
            val wix = s.getOrElse(1) { "" }
            val saved = cat.select("All", "All", Catalogue.SAVED, st, wix)
            val sections = listOfNotNull(saved.takeIf { it.isNotEmpty() }?.let { section(r, Catalogue.SAVED, Catalogue.SAVED, "SavedThemes", "static", it, wix) }) +
                st.savedCategories(wix).mapNotNull { (id, audience) ->
                    cat.category(id)?.let { c -> section(r, c.name, c.ctype, "CategoryFeed", "static", cat.select(c.name, audience, c.ctype, st, wix), wix) }
                }
            return mapOf("data" to cat.page(sections, s[0].toIntOrNull() ?: 1))
        }
        r.tail(E.USER_SAVED_THEMES_LIST)?.let { s ->
            val wix = s.getOrElse(1) { "" }
            return mapOf("data" to themesPage(r, Catalogue.SAVED, Catalogue.SAVED, cat.select("All", "All", Catalogue.SAVED, st, wix), s[0].toIntOrNull() ?: 1, wix))
        }
        r.tail(E.GET_THEME_DATA)?.let { s -> return mapOf("data" to listOfNotNull(cat.theme(s[0])?.let { cat.item(it, r.base, st, null) })) }
        r.tail(E.GET_FILTER_BY_FACESWAP)?.let { s -> // ctype: a static section per audience, a dynamic one per festival
            val ctype = s[0]
            if (!cat.isCtype(ctype)) return mapOf("data" to emptyList<Any>())
            return mapOf("data" to cat.seed.audiences.mapNotNull { a ->
                cat.select("All", a, ctype, st, "").takeIf { it.isNotEmpty() }?.let { section(r, a, ctype, ctype, "static", it, null) }
            } + cat.seed.festivals.mapNotNull { f ->
                cat.select("All", "All", f, st, "").takeIf { list -> list.any { cat.category(it).ctype == ctype } }?.let { section(r, f, f, ctype, "dynamic", it, null) }
            })
        }
        r.tail(E.GET_SUSBCRIPTION_DETAILS)?.let { s -> return subscriptionDetails(s) }
        throw HttpError(404, "No such endpoint: ${r.path}")
    }

    /** The user's id: whichever user field the caller sent (the app names it differently per call). */
    fun user(r: Req) = listOf(P.WIX_USER_ID, P.WIX_USER, P.WIXUSER_ID, P.USER_ID, P.DEVICE_ID).map(r::field).firstOrNull { it.isNotEmpty() } ?: ""

    fun knownUser(r: Req) = user(r).also { if (!st.known(it)) throw Refusal("Unknown user, please sign in again") }

    private fun theme(r: Req) = cat.theme(r.field(P.THEME_ID)) ?: throw Refusal("Theme not found")

    fun guestLogin(device: String) = st.guests.getOrPut(device.ifEmpty { throw Refusal("Device id is missing") }) { device }

    fun fcmToken(r: Req): Map<String, Any?> {
        val device = r.field(P.DEVICE_ID).ifEmpty { throw Refusal("Device id is missing") }
        val token = r.field(P.FCM_TOKEN).ifEmpty { throw Refusal("FCM token is missing") }
        val wix = listOf(P.WIX_USER_ID, P.WIX_USER).map(r::field).firstOrNull { it.isNotEmpty() } ?: st.sessions[device] ?: st.guests[device] ?: device
        val place = listOf(P.LAT, P.LAG, P.COUNTRY).associateWith { r.field(it) }
        st.fcmTokens[device] = place + ("fcm_token" to token)
        val (limit, used) = cat.seed.dailySwapLimit to st.swapsToday(wix)
        return ok("wixuser" to wix, "device_id" to device, "fcm_token" to token, "message" to "Token saved", *place.toList().toTypedArray(),
            "swapping_count" to mapOf("dailyLimit" to limit, "used_swap" to used, "remaining_swap" to maxOf(0, limit - used), "isPremiumUser" to st.premium(wix)))
    }

    private fun counts(themeId: String, wix: String) = ok("message" to "", "like_count" to st.likeCount(themeId), "saved_count" to st.saveCount(themeId),
        "like_status" to if (themeId in st.likes(wix)) 1 else 0, "save_status" to if (themeId in st.saves(wix)) 1 else 0)

    /** A page of themes in the fields of CategoryThemesDataModel; page null = all of them. */
    private fun themesPage(r: Req, title: String, type: String, list: List<Theme>, page: Int?, wix: String) = linkedMapOf(
        "title" to title, "type" to type, "themescount" to list.size, "page_counts" to cat.pages(list.size), "page_limit" to cat.pageSize,
        "items" to (if (page == null) list else cat.page(list, page)).map { cat.item(it, r.base, st, wix) })

    /** A section in the fields of FaceSwapFilterByDataModel.Data. */
    private fun section(r: Req, title: String, ctype: String, tabType: String, dataType: String, list: List<Theme>, wix: String?) = linkedMapOf(
        "title" to title, "type" to ctype, "data_type" to dataType, "tab_type" to tabType, "themescount" to list.size, "ctype" to ctype,
        "themesFor" to cat.seed.audiences.mapNotNull { a ->
            list.count { it.audience == a }.takeIf { it > 0 }?.let { mapOf("themes_for" to a, "album_count" to "$it", "page_count" to cat.pages(it)) }
        },
        "items" to cat.page(list, 1).map { cat.item(it, r.base, st, wix) }, "page_counts" to cat.pages(list.size))

    /** The user's faces (newest first) and the default faces, in the fields of SavedFacesModel / SavedPhotoModel. */
    fun facesRecord(r: Req, wix: String, uploaded: Int? = null, message: String = ""): Map<String, Any?> {
        fun face(id: String, owner: String, file: String, at: String) = mapOf("id" to id, "wixuser" to owner, "path" to r.base + file,
            "filename" to file, "uploaded_at" to at, "default_face" to if (owner.isEmpty()) "1" else "0")
        val own = st.faces.filter { it.wix == wix }.asReversed().map { face(it.id, it.wix, it.file, it.uploadedAt) }
        return ok("message" to message, "faces" to own, "default_faces" to cat.defaultFaces.map { (id, file) -> face(id, "", file, "") },
            "better_quality_faces" to emptyList<Any>(), "uploaded_faces" to (uploaded ?: own.size))
    }

    fun deleteFace(r: Req): Map<String, Any?> {
        val wix = knownUser(r)
        if (!st.faces.removeIf { it.id == r.field(P.FACE_ID) && it.wix == wix }) throw Refusal("Face not found")
        return facesRecord(r, wix, message = "Face deleted")
    }

    /** Stores the uploaded face; an image under 64×64 counts as "no face" (uploaded_faces 0). */
    fun uploadFace(r: Req): Map<String, Any?> {
        val wix = knownUser(r)
        val image = Images.read((r.form.files.firstOrNull() ?: throw Refusal("No image was uploaded")).bytes) ?: throw Refusal("Invalid image format")
        if (image.width < 64 || image.height < 64) return facesRecord(r, wix, 0, "No face detected in the photo")
        val id = "${st.next()}"
        val file = Images.write(image, File(root, "uploads/users/faces/$wix/face_$id.png")).relativeTo(root).path
        st.faces += Face(id, wix, file, LocalDateTime.now().format(Catalogue.DATE))
        return facesRecord(r, wix, 1, "Face uploaded")
    }

    class Swap(val url: String, val id: Int, val theme: Theme, val wix: String)

    /** Face swap on a theme of the given (file type, couple): the faces are drawn into the theme's face ovals. */
    fun swap(r: Req, kind: Pair<String, Boolean>): Swap {
        val (ext, couple) = kind
        val wix = knownUser(r)
        val t = theme(r)
        if (cat.ext(t) != ext || cat.couple(t) != couple) throw Refusal("This endpoint does not take this theme")
        val faces = (if (couple) listOf(P.FACE_ID, P.FACE_ID2) else listOf(P.FACE_ID)).map { field ->
            val file = st.faces.firstOrNull { it.id == r.field(field) && it.wix == wix }?.file ?: cat.defaultFaces[r.field(field)] ?: throw Refusal("Face not found")
            Images.read(File(root, file))
        }
        val n = st.next()
        // A photo comes back as a JPEG (the app keeps PNG for stickers), the other kinds in the theme's format.
        val out = File(root, "uploads/results/$wix/swap_$n${if (cat.category(t).ctype == "Photos") ".jpg" else ext}")
        if (ext == ".mp4") Images.writeMp4(Images.readMp4(File(root, cat.file(t))).map { Images.swap(it, faces, couple) }, out) else Images.write(Images.swap(Images.read(File(root, cat.file(t))), faces, couple), out)
        st.countSwap(wix)
        return Swap(r.base + out.relativeTo(root).path, n, t, wix)
    }

    /** Other themes of the swapped theme's category. */
    fun <T> related(s: Swap, record: (Theme) -> T) = cat.themes.filter { it.cat == s.theme.cat && it != s.theme }.take(cat.seed.pageSize).map(record)

    /** Runs an image tool on the uploaded photo; returns the result's URL and id. */
    fun tool(r: Req, name: String, op: (BufferedImage) -> BufferedImage): Pair<String, Int> {
        val wix = knownUser(r)
        val image = Images.read((r.form.files.firstOrNull() ?: throw Refusal("No image was uploaded")).bytes) ?: throw Refusal("File not supported")
        val n = st.next()
        return r.base + Images.write(op(image), File(root, "uploads/results/$wix/${name}_$n.png")).relativeTo(root).path to n
    }

    fun feedback(r: Req): Map<String, Any?> {
        val message = r.field(P.FEEDBACK_MESSAGE).ifEmpty { throw Refusal("Please write your feedback") }
        val n = st.next()
        val files = r.form.files.mapIndexed { i, f ->
            File(root, "uploads/feedback/$n/${i}_${f.filename.substringAfterLast('/').substringAfterLast('\\')}").also { it.parentFile.mkdirs(); it.writeBytes(f.bytes) }
        }
        st.feedback += Feedback(r.field(P.DEVICE_ID), r.field(P.EMAIL), message, files)
        return ok("message" to "Thank you for your feedback")
    }

    private fun password(r: Req, field: String): String {
        val password = r.form[field].orEmpty().ifEmpty { throw Refusal("Please enter a password") }
        if (password != (r.form[P.CONFIRM_PASSWORD] ?: password)) throw Refusal("Passwords do not match")
        return password
    }

    private fun signedIn(u: User, device: String): Map<String, Any?> {
        u.apiKey = UUID.randomUUID().toString()
        st.sessions[device] = u.wix
        return userRecord(u, device, "Signed in")
    }

    private fun userRecord(u: User, device: String, message: String) = ok("wix_user" to u.wix, "username" to u.name, "useremail" to u.email,
        "message" to message, "api_key" to u.apiKey, "social_id" to u.socialId, "device_id" to device)

    /** A new 6-digit code, kept per e-mail for the tests and printed for the start command (no mail is sent). */
    private fun otp(email: String) = (100000..999999).random().toString().also {
        st.lastOtp[email.lowercase()] = it
        println("Backend stand-in: one-time code for $email is $it")
    }

    /** Checks the reset code sent with the request; returns the account it was issued for. */
    private fun resetCode(r: Req): String {
        val (wix, code) = st.resetOtps[r.field(P.DEVICE_ID)] ?: throw Refusal("No password reset is waiting on this device")
        if (r.field(P.OTP) != code) throw Refusal("Invalid OTP")
        return wix
    }

    /** The stand-in's answer to the store lookup: known only for a purchase saved with SAVE_SUSBCRIPTION_DETAILS. */
    private fun subscriptionDetails(s: List<String>): Map<String, Any?> { // package/product/token/wixUser
        val (_, product, token, wix) = (s + List(4) { "" }).take(4)
        val rec = st.subscriptions.entries.firstOrNull { (w, rec) ->
            token.isNotEmpty() && rec[P.PURCHASE_TOKEN] == token && rec[P.PRODUCT_ID] == product && (wix.isEmpty() || w == wix)
        }?.value ?: return mapOf("http_code" to 404, "status" to "error", "error" to "No subscription found for this purchase")
        fun millis(date: String?) = runCatching { LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() }.getOrDefault(0L)
        // paymentState and acknowledgementState are fixed at 1 for every saved purchase, whatever
        // was stored, whereas the Google Play subscription resource that these field names follow
        // reports each of them per purchase.
        return mapOf("http_code" to 200, "status" to "success", "error" to "", "response" to mapOf(
            "startTimeMillis" to "${millis(rec[P.START_DATE])}", "expiryTimeMillis" to "${millis(rec[P.END_DATE])}",
            "priceCurrencyCode" to rec[P.CURRENCY], "priceAmountMicros" to rec[P.PAYMENT_AMOUNT], "orderId" to rec[P.ORDER_ID],
            "paymentState" to 1, "acknowledgementState" to 1))
    }
}
