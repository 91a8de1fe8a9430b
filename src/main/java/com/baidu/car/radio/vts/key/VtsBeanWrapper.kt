/*
 * Wraps a keyed bean so that it keeps the bean's key but compares by both the bean and an extra
 * unique value. Two wrappers of the same bean with different unique values are not equal and
 * usually hash differently.
 */
package com.baidu.car.radio.vts.key

/**
 * Wrapper for the bean object that implements [VtsKeyed] to unique the bean.
 */
class VtsBeanWrapper(private val vts: VtsKeyed, private val unique: Any) : VtsKeyed {

    override fun getKey() = vts.getKey()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VtsBeanWrapper

        if (vts != other.vts) return false
        if (unique != other.unique) return false

        return true
    }

    override fun hashCode(): Int {
        var result = vts.hashCode()
        result = 31 * result + unique.hashCode()
        return result
    }

}
