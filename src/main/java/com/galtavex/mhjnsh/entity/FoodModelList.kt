/*
 * A named list type for food entries that keeps all ArrayList behaviour.
 */
package com.galtavex.mhjnsh.entity

class FoodModelList : ArrayList<FoodModel>()
