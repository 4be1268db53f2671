/*
 * Holds one network's peak posting times and makes them Parcelable so they can be passed in a
 * Parcel. writeToParcel writes the weekly peak, then the per-day map as a count followed by
 * key/value pairs, then today's peak. CREATOR reads the same fields back in exactly that order, so
 * the writer and the reader must always change together.
 */
package com.lanteria.excelsior.models.responses

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Peak posting times for a single network.
 */
data class NetworkRenderData(
    val peakTimeThisWeek: Int,
    @SerializedName("peak_time_per_day_utc")
    val peakTimePerDay: HashMap<Int, Long>,
    @SerializedName("peak_time_today_utc")
    val peakTimeToday: Long
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(peakTimeThisWeek)
        // The count tells the reader how many key/value pairs follow. An empty map writes 0 and
        // reads back as an empty map.
        out.writeInt(peakTimePerDay.size)
        for ((key, value) in peakTimePerDay) {
            out.writeInt(key)
            out.writeLong(value)
        }
        out.writeLong(peakTimeToday)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NetworkRenderData> =
            object : Parcelable.Creator<NetworkRenderData> {
                override fun createFromParcel(parcel: Parcel): NetworkRenderData {
                    val peakTimeThisWeek = parcel.readInt()

                    val peakTimeDataSize = parcel.readInt()
                    val peakTimePerDay = HashMap<Int, Long>(peakTimeDataSize)
                    for (i in 0 until peakTimeDataSize) {
                        peakTimePerDay[parcel.readInt()] = parcel.readLong()
                    }

                    val peakTimeToday = parcel.readLong()
                    return NetworkRenderData(
                        peakTimeThisWeek,
                        peakTimePerDay,
                        peakTimeToday
                    )
                }

                override fun newArray(size: Int): Array<NetworkRenderData?> = arrayOfNulls(size)
            }
    }
}
