/*
 * Models a role record that Gson maps to and from JSON and that Android can pass through a Parcel.
 * The constructor properties carry the JSON keys. writeToParcel flattens them in a fixed order,
 * and Creator.createFromParcel reads them back in the identical order to rebuild the object, so
 * the two methods must always change together. Nullable values travel as a 0/1 presence marker
 * followed by the value. Lists travel as a marker, then a size, then the elements.
 */
package com.bradevel.garvevex.model.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class CustomRoleBean(

    @Expose
    @SerializedName("avatar")
    var avatar: String? = "",

    @Expose
    @SerializedName("birthday")
    var birthday: String? = "",

    @SerializedName("created_at")
    var createdAt: String? = "",

    @Expose
    @SerializedName("gander")
    var gender: Int? = 0,

    @Expose(serialize = true, deserialize = false)
    @SerializedName("event_type")
    var eventType: Int? = null,

    @Expose(serialize = false, deserialize = true)
    @SerializedName("hobbies")
    var hobbies: List<PresetBaseBean>? = emptyList(),

    @Expose
    @SerializedName("hobby_ids")
    var hobbyIds: List<Int?>? = emptyList(),

    @Expose
    @SerializedName("personal_preset_ids")
    var keywordIds: List<Int?>? = emptyList(),

    @Expose
    @SerializedName("id")
    var id: Int? = 0,

    @SerializedName("is_unlock")
    var isUnlock: Boolean? = false,

    @Expose
    @SerializedName("job")
    var job: String? = "",

    @Expose
    @SerializedName("name")
    var name: String? = "",

    @Expose
    @SerializedName("pid")
    var pid: String? = "",

    @Expose
    @SerializedName("type")
    var type: Int? = 1,

    @Expose
    @SerializedName("nickname")
    var nickname: String? = "",

    @Expose(serialize = false, deserialize = true)
    @SerializedName("personal_presets")
    var personalPresets: ArrayList<PresetBaseBean?>? = arrayListOf(),

    @Expose
    @SerializedName("status")
    var status: Int? = 0,

    @Expose
    @SerializedName("status_name")
    var statusName: String? = ""
) : Parcelable {
    // Each nullable scalar is written as 0 alone when null, or as 1 followed by the value; for
    // example, gender 2 becomes 1, 2, and a null gender becomes just 0. Strings go through
    // writeString, which stores null itself without a separate marker.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(avatar)
        dest.writeString(birthday)
        dest.writeString(createdAt)
        if (gender == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(gender!!)
        }
        if (eventType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(eventType!!)
        }
        // The list is copied into a local so the smart cast to non-null holds while iterating.
        // Elements carry no per-item marker because the element type does not allow null entries.
        val fhobbies = hobbies
        if (fhobbies == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fhobbies.size)
            for (hobby in fhobbies) {
                hobby.writeToParcel(dest, flags)
            }
        }
        // Entries may be null, so each one gets its own marker; for example, [5, null] is written
        // as 1, 2, 1, 5, 0.
        val fhobbyIds = hobbyIds
        if (fhobbyIds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fhobbyIds.size)
            for (hobbyId in fhobbyIds) {
                if (hobbyId == null) dest.writeInt(0) else {
                    dest.writeInt(1)
                    dest.writeInt(hobbyId)
                }
            }
        }
        val fkeywordIds = keywordIds
        if (fkeywordIds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fkeywordIds.size)
            for (keywordId in fkeywordIds) {
                if (keywordId == null) dest.writeInt(0) else {
                    dest.writeInt(1)
                    dest.writeInt(keywordId)
                }
            }
        }
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id!!)
        }
        if (isUnlock == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean follows its presence marker, stored as 1 for true and 0 for false.
            dest.writeInt(if (isUnlock!!) 1 else 0)
        }
        dest.writeString(job)
        dest.writeString(name)
        dest.writeString(pid)
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(type!!)
        }
        dest.writeString(nickname)
        // Unlike hobbies, entries here may be null, so each preset is preceded by its own 0/1
        // marker.
        val fpersonalPresets = personalPresets
        if (fpersonalPresets == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fpersonalPresets.size)
            for (preset in fpersonalPresets) {
                if (preset == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    preset.writeToParcel(dest, flags)
                }
            }
        }
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(status!!)
        }
        dest.writeString(statusName)
    }

    // Returns 0, reporting no special objects such as file descriptors in the flattened data.
    override fun describeContents(): Int {
        return 0
    }

    // Rebuilds a CustomRoleBean by reading values in exactly the order writeToParcel wrote them;
    // any mismatch would shift every later read.
    class Creator : Parcelable.Creator<CustomRoleBean> {
        override fun createFromParcel(parcel: Parcel): CustomRoleBean {
            val avatar = parcel.readString()
            val birthday = parcel.readString()
            val createdAt = parcel.readString()
            // The first readInt is the presence marker, and the second is the value, read only
            // when the marker is non-zero.
            val gender  = if (parcel.readInt() == 0) null else parcel.readInt()
            val eventType = if (parcel.readInt() == 0) null else parcel.readInt()
            // The size read here presizes the list and sets how many PresetBaseBean records are
            // decoded through the creator that parcelableCreator looks up.
            val hobbies = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<PresetBaseBean>(size).apply {
                    repeat(size) {
                        this += parcelableCreator<PresetBaseBean>().createFromParcel(parcel)
                    }
                }
            }
            val hobbyIds = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<Int?>(size).apply {
                    repeat(size) {
                        this += if (parcel.readInt() == 0) null else parcel.readInt()
                    }
                }
            }
            val keywordIds = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<Int?>(size).apply {
                    repeat(size) {
                        this += if (parcel.readInt() == 0) null else parcel.readInt()
                    }
                }
            }
            val id = if (parcel.readInt() == 0) null else parcel.readInt()
            // Any non-zero stored value becomes true.
            val isUnlock = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val job = parcel.readString()
            val name = parcel.readString()
            val pid = parcel.readString()
            val type = if (parcel.readInt() == 0) null else parcel.readInt()
            val nickname = parcel.readString()
            val personalPresets = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<PresetBaseBean?>(size).apply {
                    repeat(size) {
                        this += if (parcel.readInt() == 0) null else parcelableCreator<PresetBaseBean>().createFromParcel(parcel)
                    }
                }
            }
            val status = if (parcel.readInt() == 0) null else parcel.readInt()
            val statusName = parcel.readString()
            // Arguments are passed by position, so their order must match the constructor's
            // property order.
            return CustomRoleBean(avatar, birthday, createdAt, gender, eventType, hobbies,
                hobbyIds, keywordIds, id, isUnlock, job, name, pid, type, nickname,
                personalPresets, status, statusName)
        }

        /**
         * Returns an array of the requested length with every slot null.
         */
        override fun newArray(size: Int): Array<CustomRoleBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomRoleBean> = Creator()
    }
}
