/*
 * Single callback asking the implementer to filter its data by category.
 */
package galdalix.nice.interactive.interfaces

interface FilterDataListener {
    fun dataFilterBycategory()
}
