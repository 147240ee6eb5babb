package galdalix.nice.interactive.filter

/**
 * The photo filter model of the awesomefilters code (a named GPUImage filter with its preview),
 * under the name the adapter and the shadow/filter screen import.
 */
typealias ImageFilter = com.callebdev.awesomefilters.data.ImageFilter
