package com.ralverio.lma.data.menu

import net.minecraft.class_124
import net.minecraft.class_1792

/**
 * Конфигурация одного минерала для обмена.
 *
 * @param item Хранимый Item
 * @param displayName Отображаемое название
 * @param basePrice Базовая цена
 * @param formatColor Цвет текста для стилизации на экране
 */
class MineralConfig(
    val item: class_1792,
    val displayName: String,
    val basePrice: Int,
    val formatColor: class_124
)
