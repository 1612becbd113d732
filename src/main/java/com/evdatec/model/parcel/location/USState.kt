/*
 * Lists 51 US jurisdictions, the states and the District of Columbia, as constants of one enum
 * that implements State and Parcelable. Each constant body supplies a fixed two-letter code, a
 * string resource id and a display name obtained through getNameFromResources. The enum-wide
 * fromCode hands the full constant list to State.fromCode so a code can be turned back into a
 * constant. writeToParcel and CREATOR carry a constant across a Parcel by its Kotlin constant name
 * and rebuild it with valueOf, so writer and reader must agree on those names. The enum holds no
 * mutable fields, so no call order is needed.
 */
package com.evdatec.model.parcel.location

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.evdatec.R

/**
 * Every constant has its own body overriding stateName, stateCode and stateNameResId. The members
 * declared after the constant list are shared by all constants. Declaration order sets each
 * constant's ordinal and the order of values(). Ordinals never reach a Parcel, because only the
 * name is written, so inserting a constant does not change how existing constants are parceled.
 */
enum class USState: State, Parcelable {

    /**
     * Pattern for every constant: a two-letter uppercase code literal, a string resource id and a
     * name getter. A new constant must follow the same three-override shape to supply its own
     * values. ALABAMA is declared first, so its ordinal is 0.
     */
    ALABAMA {
        // The getter has no backing field, so getNameFromResources runs again on every read and
        // nothing is cached on the constant.
        override val stateName: String
            get() = this.getNameFromResources()
        // The code is a plain literal, not a resource, so it stays the same whatever resources the
        // app loads. Unlike stateName, it never depends on stateNameResId.
        override val stateCode: String
            get() = "AL"

        // The annotation goes on the getter, so lint treats the returned Int as a string resource
        // id and can flag a non-string resource passed where this value is used.
        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.AlabamaLabel
    },
    ALASKA {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "AK"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.AlaskaLabel
    },
    ARIZONA {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "AZ"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.ArizonaLabel
    },
    ARKANSAS {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "AR"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.ArkansasLabel
    },
    CALIFORNIA {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "CA"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.CaliforniaLabel
    },
    COLORADO {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "CO"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.ColoradoLabel
    },
    CONNECTICUT {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "CT"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.ConnecticutLabel
    },
    DELAWARE {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "DE"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.DelawareLabel
    },
    /**
     * The District of Columbia is one of the constants, with code "DC", and sits in alphabetical
     * order between DELAWARE and FLORIDA. Anything that iterates values(), fromCode included, sees
     * 51 entries rather than 50.
     */
    DISTRICT_OF_COLUMBIA {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "DC"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.DistrictOfColumbiaLabel
    },
    FLORIDA {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "FL"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.FloridaLabel
    },
    GEORGIA {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "GA"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.GeorgiaLabel
    },
    HAWAII {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "HI"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.HawaiiLabel
    },
    IDAHO {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "ID"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.IdahoLabel
    },
    ILLINOIS {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "IL"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.IllinoisLabel
    },
    INDIANA {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "IN"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.IndianaLabel
    },
    IOWA {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "IA"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.IowaLabel
    },
    KANSAS {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "KS"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.KansasLabel
    },
    KENTUCKY {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "KY"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.KentuckyLabel
    },
    LOUISIANA {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "LA"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.LouisianaLabel
    },
    MAINE {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "ME"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.MaineLabel
    },
    MARYLAND {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "MD"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.MarylandLabel
    },
    MASSACHUSETTS {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "MA"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.MassachusettsLabel
    },
    MICHIGAN {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "MI"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.MichiganLabel
    },
    MINNESOTA {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "MN"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.MinnesotaLabel
    },
    MISSISSIPPI {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "MS"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.MississippiLabel
    },
    MISSOURI {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "MO"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.MissouriLabel
    },
    MONTANA {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "MT"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.MontanaLabel
    },
    NEBRASKA {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "NE"

        // The extra space before the resource reference has no effect; the getter returns the id
        // as the other constants do.
        @get:StringRes
        override val stateNameResId: Int
            get() =  R.string.NebraskaLabel
    },
    NEVADA {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "NV"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.NevadaLabel
    },
    NEW_HAMPSHIRE {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "NH"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.NewHampshiretLabel
    },
    NEW_JERSEY {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "NJ"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.NewJerseyLabel
    },
    NEW_MEXICO {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "NM"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.NewMexicoLabel
    },
    NEW_YORK {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "NY"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.NewYorkLabel
    },
    NORTH_CAROLINA {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "NC"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.NorthCarolinaLabel
    },
    NORTH_DAKOTA {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "ND"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.NorthDakotaLabel
    },
    OHIO {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "OH"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.OhioLabel
    },
    OKLAHOMA {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "OK"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.OklahomaLabel
    },
    OREGON {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "OR"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.OregonLabel
    },
    PENNSYLVANIA {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "PA"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.PennsylvaniaLabel
    },
    RHODE_ISLAND {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "RI"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.RhodeIslandLabel
    },
    SOUTH_CAROLINA {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "SC"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.SouthCarolinaLabel
    },
    SOUTH_DAKOTA {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "SD"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.SouthDakotaLabel
    },
    TENNESSEE {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "TN"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.TennesseeLabel
    },
    TEXAS {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "TX"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.TexasLabel
    },
    UTAH {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "UT"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.UtahLabel
    },
    VERMONT {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "VT"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.VermontLabel
    },
    VIRGINIA {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "VA"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.VirginiaLabel
    },
    WASHINGTON {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "WA"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.WashingtonLabel
    },
    WEST_VIRGINIA {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "WV"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.WestVirginiaLabel
    },
    WISCONSIN {
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "WI"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.WisconsinLabel
    },
    /**
     * WYOMING is the last constant, with ordinal 50. The semicolon after its body ends the
     * constant list; Kotlin requires it before the shared members that follow.
     */
    WYOMING{
        override val stateName: String
            get() = this.getNameFromResources()
        override val stateCode: String
            get() = "WY"

        @get:StringRes
        override val stateNameResId: Int
            get() = R.string.WyomingLabel
    };

    /**
     * Instance method: it ignores the receiver, so calling it on any constant gives the same
     * result. values() builds a fresh array on each call, and toList copies it into a list in
     * declaration order. The result is nullable, so a caller must handle a code for which
     * State.fromCode returns no state.
     */
    override fun fromCode(code: String): State? {
        return State.fromCode(code, values().toList())
    }

    /**
     * Returns the Parcelable bitmask for special contents. It is 0 because a constant is written
     * as a single string with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the enum constant name, not stateCode, and ignores flags. For example, NEW_YORK
     * writes "NEW_YORK", never "NY". Renaming a constant changes the string written here, and
     * createFromParcel must see the same name. The expression body returns the Unit from
     * writeString.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)

    /**
     * The companion object holds the Parcelable factory that Android looks up by name on this
     * class.
     */
    companion object {
        // @JvmField exposes CREATOR as a public static field on USState itself instead of a getter
        // on the companion. Android's Parcelable machinery looks for a static field named CREATOR.
        @JvmField
        val CREATOR = object: Parcelable.Creator<USState> {
            // Reverses writeToParcel. It reads one string and maps it back with valueOf, so
            // "NEW_YORK" gives NEW_YORK. A null Parcel or a null string hits the !! operators and
            // throws NullPointerException. A string that names no constant, such as the code "NY",
            // makes valueOf throw IllegalArgumentException. Nothing falls back to null.
            override fun createFromParcel(state: Parcel?): USState {
                return valueOf(state!!.readString()!!)
            }

            // Used when the platform needs a typed array of this Parcelable. It returns an array
            // of the requested size with every slot null, so a size of 0 gives an empty array; the
            // caller fills the slots afterward.
            override fun newArray(size: Int): Array<out USState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
