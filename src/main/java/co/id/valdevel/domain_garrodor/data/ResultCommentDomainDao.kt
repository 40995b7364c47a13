package co.id.valdevel.domain_garrodor.data

import androidx.annotation.Keep

/**
 * One page of a ticket's comments and the ticket's total comment count.
 */
@Keep
data class ResultCommentDomainDao(
    var count: Int = 0,
    var comments: ArrayList<CommentDomainDao> = arrayListOf()
)
