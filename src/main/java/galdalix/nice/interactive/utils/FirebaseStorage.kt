package galdalix.nice.interactive.utils

import android.provider.Settings
import android.util.Log
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import galdalix.nice.interactive.app.MyAPP

/**
 * Reads and writes single fields on this device's document in the "users" collection. Results
 * arrive asynchronously through Task listeners, never as return values.
 */
object FirebaseStorage {

    val db = FirebaseFirestore.getInstance()

    /** The document id: this device's ANDROID_ID, the id the splash's restore reads. */
    private fun deviceId(): String =
        Settings.Secure.getString(MyAPP.appContext!!.contentResolver, Settings.Secure.ANDROID_ID)

    // Function to save data to Firestore
     fun saveKeyValueString(key: String, value: String) {
        val userId = deviceId()
        val userDocument = db.collection("users")
            .document(userId.toString()) // Use the device id as the document ID

        // Every save also overwrites "timestamp" with the server clock, so it marks the last write
        // of any key, not of this key alone.
        val data = hashMapOf(
            key to value,
            "timestamp" to FieldValue.serverTimestamp() // Add server timestamp
        )

        // Set or update the document with the provided data
        userDocument.set(data, SetOptions.merge())
            .addOnSuccessListener {
                Log.d("Firestore", "Data saved successfully")
            }
            .addOnFailureListener { e ->
                Log.e("Firestore", "Error saving data", e)
            }
    }

    // Function to retrieve data from Firestore
     fun getKeyValueString(key: String, callback: (String?) -> Unit) {
        val userId = deviceId()
        val userDocument = db.collection("users")
            .document(userId.toString()) // Use the device id as the document ID

        // The callback gets null when the document is missing, the field is absent, or the read
        // fails, so callers cannot tell these cases apart.
        userDocument.get()
            .addOnSuccessListener { document ->
                if (document.exists()) {
                    val value = document.getString(key)
                    callback(value)
                } else {
                    callback(null)
                }
            }
            .addOnFailureListener { e ->
                Log.e("Firestore", "Error retrieving data", e)
                callback(null)
            }
    }

    fun saveKeyValueInt(key: String, value: Int) {
        val userId = deviceId()
        val userDocument = db.collection("users").document(userId.toString())

        val data = hashMapOf(
            key to value,
            "timestamp" to FieldValue.serverTimestamp()
        )

        userDocument.set(data, SetOptions.merge())
            .addOnSuccessListener {
                Log.d("Firestore", "Data saved successfully")
            }
            .addOnFailureListener { e ->
                Log.e("Firestore", "Error saving data", e)
            }
    }

    fun getKeyValueInt(key: String, callback: (Int) -> Unit) {
        val userId = deviceId()
        val userDocument = db.collection("users").document(userId.toString())

        userDocument.get()
            .addOnSuccessListener { document ->
                if (document.exists()) {
                    // Firestore returns stored integers as Long
                    val value = (document.get(key) as? Number)?.toInt() ?: 0
                    callback(value)
                } else {
                    // A missing document and a failed read both report 0, the same as a stored 0.
                    callback(0)
                }
            }
            .addOnFailureListener { e ->
                Log.e("Firestore", "Error retrieving data", e)
                callback(0)
            }
    }

    fun saveKeyValueBoolean(key: String, value: Boolean) {
        val userId = deviceId()
        val userDocument = db.collection("users").document(userId.toString())

        val data = hashMapOf(
            key to value,
            "timestamp" to FieldValue.serverTimestamp()
        )

        userDocument.set(data, SetOptions.merge())
            .addOnSuccessListener {
                Log.d("Firestore", "Data saved successfully")
            }
            .addOnFailureListener { e ->
                Log.e("Firestore", "Error saving data", e)
            }
    }

    fun getKeyValueBoolean(key: String, callback: (Boolean) -> Unit) {
        val userId = deviceId()
        val userDocument = db.collection("users").document(userId.toString())

        userDocument.get()
            .addOnSuccessListener { document ->
                if (document.exists()) {
                    // Ensure that the field is retrieved as a Boolean
                    val value = document.getBoolean(key) ?: false
                    callback(value)
                } else {
                    // A missing document and a failed read both report false, the same as a stored
                    // false.
                    callback(false)
                }
            }
            .addOnFailureListener { e ->
                Log.e("Firestore", "Error retrieving data", e)
                callback(false)
            }
    }
}
