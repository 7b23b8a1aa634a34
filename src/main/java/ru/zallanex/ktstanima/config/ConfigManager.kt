/*
 * Keeps the current settings in two mutable fields and refills them from JSON files in the config
 * folder's kt-stanima subdirectory; until load runs, both fields hold defaults.
 */
package ru.zallanex.ktstanima.config

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import net.minecraftforge.fml.loading.FMLPaths

object ConfigManager {
    private val gson: Gson = GsonBuilder().setPrettyPrinting().create()
    private val configDir: File = FMLPaths.CONFIGDIR.get().toFile().let { File(it, "kt-stanima") }
    var mainConfig: MainConfig = MainConfig()
    var itemsConfig: ItemsConfig = ItemsConfig()

    fun load() {
        if (!configDir.exists()) {
            configDir.mkdirs()
        }
        val mainFile = File(configDir, "kt-stanima.json")
        // A missing file is first written with pretty-printed defaults, so the read below has a
        // file to parse.
        if (!mainFile.exists()) mainFile.writeText(gson.toJson(MainConfig()))
        mainConfig = gson.fromJson(mainFile.readText(), MainConfig::class.java)

        val itemsFile = File(configDir, "kt-stanima-items.json")
        if (!itemsFile.exists()) itemsFile.writeText(gson.toJson(ItemsConfig()))
        itemsConfig = gson.fromJson(itemsFile.readText(), ItemsConfig::class.java)
    }
}
