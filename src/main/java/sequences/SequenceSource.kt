/*
 * Declares an open, memberless SequencesBase subclass that other classes can extend.
 */
package sequences

open class SequenceSource : SequencesBase()
