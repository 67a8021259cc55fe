package com.ralverio.lma.data.menu

import net.minecraft.class_1792

/**
 * Конфигурация одного предмета для обменника.
 *
 * @param item Хранимый Item
 * @param name Название
 * @param color Строка формата для цвета
 * @param basePrice Базовая цена за единицу
 */
class ExchangeConfig(
    val item : class_1792,
    val name : String,
    val basePrice : Int,
    val color : String
)
