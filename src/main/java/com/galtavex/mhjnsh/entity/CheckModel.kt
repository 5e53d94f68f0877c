package com.galtavex.mhjnsh.entity

/**
 * The category names of categorys.json.
 */
class CheckModel : ArrayList<String>()
