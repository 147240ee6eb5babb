/*
 * A serializable pair of a title and an icon resource id for one navigation drawer entry.
 */
package galdalix.nice.interactive.model

import java.io.Serializable

class NavigationDrawerItem (var title:String,var imageIcon:Int):Serializable {
}
