/*
 * Represents a three-part version packed into one Int, so comparison, equality and hashing all
 * work on that single number. Two instances are equal when their packed values match, whatever
 * type the other object is otherwise.
 */
package jd

public class KotlinVersion(
    public val major: Int,
    public val minor: Int,
    public val patch: Int
) : Comparable<KotlinVersion> {

    /**
     * Packed once at construction; any part outside 0..255 throws here, so an instance with an
     * invalid version cannot exist.
     */
    private val version: Int = versionOf(major, minor, patch)

    public constructor(major: Int, minor: Int) : this(major, minor, 0)

    /**
     * Subtraction cannot overflow because packed values lie between 0 and 16777215.
     */
    override operator fun compareTo(other: KotlinVersion): Int = this.version - other.version

    override fun equals(other: Any?): Boolean {
        val otherVersion = other as? KotlinVersion ?: return false
        return this.version == otherVersion.version
    }

    override fun hashCode(): Int = version

    override fun toString(): String = "$major.$minor.$patch"

    public companion object {
        public val CURRENT: KotlinVersion = KotlinVersion(1, 8, 10)
    }

}

private fun versionOf(major: Int, minor: Int, patch: Int): Int {
    if (major !in 0..255 || minor !in 0..255 || patch !in 0..255) {
        throw IllegalArgumentException("Version components are out of range: $major.$minor.$patch")
    }
    // Each part takes its own byte: 1.8.10 packs to 65536 + 2048 + 10 = 67594.
    return major.shl(16) + minor.shl(8) + patch
}
