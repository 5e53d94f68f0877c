/*
 * Bundles normal market items with a food list, each defaulting to a new instance.
 */
package com.galtavex.mhjnsh.entity

data class MergeModel(
    var normal: MarketSubList = MarketSubList(),
    var food: FoodModelList = FoodModelList()
)
