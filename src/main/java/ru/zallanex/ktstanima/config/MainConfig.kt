/*
 * Settings that ConfigManager reads from kt-stanima.json; because every parameter has a default,
 * keys missing from the JSON keep these defaults.
 */
package ru.zallanex.ktstanima.config

data class MainConfig(
    val length: Int = 125,
    val height: Int = 5,
    val color: String = "#DEDEDE",
    val anchor: String = "b",
    val x: Int = 0,
    val y: Int = -50,
    val start_running: Float = 75f,
    val running: Float = 50f,
    val jump: Float = 5f,
    val default_hit: Float = 60f,
    val filling: Float = 150f
)
