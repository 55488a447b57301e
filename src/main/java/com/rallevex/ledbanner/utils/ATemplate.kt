/*
 * Pairs a file string with a Long size as one value object, with value equality and copy from
 * being a data class.
 */
package com.rallevex.ledbanner.utils

data class ATemplate(val file: String = "", val size: Long = 0L)
