/*
 * An empty open base class that several entity classes extend.
 */
package com.dreamlin.data_core.model

open class BaseBean
