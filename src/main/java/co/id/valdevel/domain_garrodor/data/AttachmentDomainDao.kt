package co.id.valdevel.domain_garrodor.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AttachmentDomainDao(
    var Id: Int=0,
    var AttachmentId: Int=0,
    var TicketCommentId: String? = null,
    var TicketCategoryId: Int=0,
    var Name: String? = null,
    var NameJenisLampiran: String? = null,
    var Description: String? = null,
    var Status: Int=0,
    var FileName: String? = null,
    var FilePath: String? = null,
    var TypeName: String? = null,
    var CreatedBy: String? = null,
    var CreatedAt: Long = 0,
    var UpdatedBy: String? = null,
    var UpdatedAt: Long = 0,
    var TemplateFilePath: String? = null,
    var TemplateFileName: String? = null,
    var SendStatus: Int=0,
): Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering or adding a field on
     * one side only shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt())

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable strings come back as null through writeString and readString.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(Id)
        parcel.writeInt(AttachmentId)
        parcel.writeString(TicketCommentId)
        parcel.writeInt(TicketCategoryId)
        parcel.writeString(Name)
        parcel.writeString(NameJenisLampiran)
        parcel.writeString(Description)
        parcel.writeInt(Status)
        parcel.writeString(FileName)
        parcel.writeString(FilePath)
        parcel.writeString(TypeName)
        parcel.writeString(CreatedBy)
        parcel.writeLong(CreatedAt)
        parcel.writeString(UpdatedBy)
        parcel.writeLong(UpdatedAt)
        parcel.writeString(TemplateFilePath)
        parcel.writeString(TemplateFileName)
        parcel.writeInt(SendStatus)
    }

    companion object {
        @JvmField
        val CREATOR: AttachmentDomainDaoCreator = AttachmentDomainDaoCreator()
    }

    class AttachmentDomainDaoCreator : Parcelable.Creator<AttachmentDomainDao> {
        override fun createFromParcel(parcel: Parcel): AttachmentDomainDao? {
            return AttachmentDomainDao(parcel)
        }

        override fun newArray(size: Int): Array<AttachmentDomainDao?> {
            return arrayOfNulls(size)
        }
    }
}
