/*
 * A named list of SimpleVideoBean that Gson can parse into directly.
 */
package com.galtavex.mhjnsh.entity

class VideoList : ArrayList<SimpleVideoBean>()
