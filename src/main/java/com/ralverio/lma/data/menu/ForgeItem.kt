package com.ralverio.lma.data.menu

/**
 * Представляет один предмет в меню форджа.
 *
 * @param slot Слот в меню
 * @param price Цена
 * @param itemString Строковое описание предмета
 */
class ForgeItem(
    val itemString : String,
    val slot : Int,
    val price : Int,
)
