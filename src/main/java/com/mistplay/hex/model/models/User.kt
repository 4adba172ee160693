package com.mistplay.hex.model.models

import org.json.JSONObject

/**
 * The signed-in user: the name and figures that the user sheet shows.
 */
data class User(
    val name: String,
    val height: Int,
    val wonRecently: Int,
) {
    companion object {
        fun fromJson(json: JSONObject) = User(
            name = json.getString("name"),
            height = json.getInt("height"),
            wonRecently = json.getInt("wonRecently"),
        )
    }
}
