/*
 * Holds one ID per ad network, looked up by the one-letter source names that CMYSDK iterates over.
 * build fills a new instance through a lambda, and an unknown name gives null.
 */
package com.xm.cmycontrol

/**
 * 各广告源的广告位ID（初始化时为应用ID）
 */
class AdParameter {
    var oppoAdParameter: String? = null
    var vivoAdParameter: String? = null
    var ksAdParameter: String? = null
    var xiaomiAdParameter: String? = null

    /**
     * 按广告源名取ID：o oppo，v vivo，k 快手，x 小米
     */
    fun idOf(adSourceName: String): String? = when (adSourceName) {
        "o" -> oppoAdParameter
        "v" -> vivoAdParameter
        "k" -> ksAdParameter
        "x" -> xiaomiAdParameter
        else -> null
    }

    companion object {
        fun build(block: (AdParameter) -> Unit): AdParameter = AdParameter().apply(block)
    }
}
