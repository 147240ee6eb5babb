// Backend stand-in (not app code): the stand-in's in-memory state for one run: guest and e-mail
// users, OTPs, sessions, faces, likes and saves, saved categories, feedback, subscription records,
// FCM tokens and daily swap counts.
package galdalix.nice.interactive.backend

import java.io.File
import java.time.LocalDate

internal class User(val wix: String, var email: String, var password: String?, var name: String) {
    var socialId = ""
    var verified = false
    var apiKey = ""
}

internal class Face(val id: String, val wix: String, val file: String, val uploadedAt: String)

/** One feedback message as received: sender (the app's user or device id), e-mail, text and saved attachments. */
class Feedback(val user: String, val email: String, val message: String, val attachments: List<File>)

internal class State {
    val guests = mutableMapOf<String, String>()                 // device id -> wix user
    val users = mutableMapOf<String, User>()                    // wix user -> e-mail user
    val sessions = mutableMapOf<String, String>()               // device id -> signed-in e-mail user
    val signupOtps = mutableMapOf<String, Pair<String, String>>() // device id -> (wix user, code)
    val resetOtps = mutableMapOf<String, Pair<String, String>>()  // device id -> (wix user, code)
    val lastOtp = mutableMapOf<String, String>()                // e-mail -> last code
    val faces = mutableListOf<Face>()
    val likes = mutableMapOf<String, LinkedHashSet<String>>()   // wix user -> liked theme ids
    val saves = mutableMapOf<String, LinkedHashSet<String>>()   // wix user -> saved theme ids, in order
    val savedCategories = mutableMapOf<String, LinkedHashMap<String, String>>() // wix user -> category id -> themes_for
    val feedback = mutableListOf<Feedback>()
    val subscriptions = mutableMapOf<String, MutableMap<String, String>>() // wix user -> record
    val fcmTokens = mutableMapOf<String, Map<String, String>>() // device id -> token and location
    val swaps = mutableMapOf<String, Pair<LocalDate, Int>>()    // wix user -> (day, swaps that day)
    val csrf = mutableSetOf<String>()                           // CSRF hashes handed out (legacy endpoints)
    private var seq = 1000

    fun next() = ++seq

    fun userByEmail(email: String) = users.values.firstOrNull { it.email.equals(email.trim(), true) }

    fun known(wix: String) = wix.isNotEmpty() && (wix in guests.values || wix in users)

    fun likes(wix: String?) = likes.getOrPut(wix ?: "") { LinkedHashSet() }
    fun saves(wix: String?) = saves.getOrPut(wix ?: "") { LinkedHashSet() }
    fun savedCategories(wix: String?) = savedCategories.getOrPut(wix ?: "") { LinkedHashMap() }
    fun likeCount(themeId: String) = likes.values.count { themeId in it }
    fun saveCount(themeId: String) = saves.values.count { themeId in it }

    fun swapsToday(wix: String) = swaps[wix]?.takeIf { it.first == LocalDate.now() }?.second ?: 0
    fun countSwap(wix: String) { swaps[wix] = LocalDate.now() to swapsToday(wix) + 1 }

    /** A subscription counts while its end date (yyyy-MM-dd) is today or later. */
    fun premium(wix: String) = subscriptions[wix]?.get("end_date")?.let {
        runCatching { !LocalDate.parse(it).isBefore(LocalDate.now()) }.getOrDefault(false)
    } ?: false

    /** Drops a user and everything kept for them. */
    fun delete(wix: String) {
        users.remove(wix)
        guests.values.removeIf { it == wix }
        sessions.values.removeIf { it == wix }
        faces.removeIf { it.wix == wix }
        likes.remove(wix); saves.remove(wix); savedCategories.remove(wix); subscriptions.remove(wix); swaps.remove(wix)
    }
}
