/*
 * Models a Gson-mapped VIP status response whose only content is an optional nested detail record.
 * Both classes hand-write value equality, hashing and toString over all their fields, so two
 * responses compare equal exactly when their details match field by field, including when both
 * details are null.
 */
package com.baidu.car.radio.sdk.net.http.vip

import com.google.gson.annotations.SerializedName

class PremiumVipData {

    @SerializedName("detail")
    var detail: DetailDTO? = null

    class DetailDTO {

        /**
         * has_right and renew_status arrive as plain integers, and no mapping to other types is
         * applied here.
         */
        @SerializedName("has_right") var hasRight: Int = 0
        @SerializedName("end_time") var endTime: String? = null
        @SerializedName("renew_status") var renewStatus: Int = 0
        @SerializedName("order_sn") var orderSn: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as DetailDTO

            if (hasRight != other.hasRight) return false
            if (endTime != other.endTime) return false
            if (renewStatus != other.renewStatus) return false
            if (orderSn != other.orderSn) return false

            return true
        }

        /**
         * Combines the fields in declaration order with multiplier 31, counting null strings as 0;
         * keep it in step with equals.
         */
        override fun hashCode(): Int {
            var result = hasRight
            result = 31 * result + (endTime?.hashCode() ?: 0)
            result = 31 * result + renewStatus
            result = 31 * result + (orderSn?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "DetailDTO(hasRight=$hasRight, endTime=$endTime, renewStatus=$renewStatus, orderSn=$orderSn)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PremiumVipData

        if (detail != other.detail) return false

        return true
    }

    override fun hashCode(): Int {
        return detail?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "PremiumVipData(detail=$detail)"
    }
}
