package user

/**
 * The user's reporting of non-PBB objects; SolmeDorViewModel is given it and calls none of it yet.
 */
interface UserPelaporanNonPbbDataSource
