/*
 * Holds the blog, category and single-post state for the blog screens and starts their use cases,
 * each of which receives this view model. appendBlogPage copies slices of up to 25 posts from
 * sourceBlogs into pagedBlogs and publishes pagedBlogs through blogsLiveData.
 */
package com.valdevel.feature_utils.ui.blog

import androidx.lifecycle.MutableLiveData

import com.valdevel.component_base_feature.BaseViewModel
import com.valdevel.domain_utils.data.BlogCategoryDomainDao
import com.valdevel.domain_utils.data.BlogDomainDao

import app.fragment.callbacks.SingleEventLiveData
import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

import ui.blog.tasks.CallCategoryCoroutine
import ui.blog.tasks.CreateBlogCoroutine

import zalmevio.ZalmeVioSource

class BlogViewModel(
    val repository: ZalmeVioSource
): BaseViewModel() {
    override fun getDispatcher(): CoroutineDispatcher = Dispatchers.Main
    val blogsLiveData = MutableLiveData<UiState<List<BlogDomainDao>>>()
    val allBlogs = ArrayList<BlogDomainDao>()
    val sourceBlogs = ArrayList<BlogDomainDao>()
    val pagedBlogs = ArrayList<BlogDomainDao>()
    val categoriesLiveData = SingleEventLiveData<UiState<List<BlogCategoryDomainDao>>>()
    val categories = ArrayList<BlogCategoryDomainDao>()
    val blogLiveData = SingleEventLiveData<UiState<BlogDomainDao>>()

    // Appends the next page of up to 25 blogs starting at pageFrom and publishes the list
    fun appendBlogPage(pageFrom: Int) {
        val size = allBlogs.size
        // Example: if allBlogs and sourceBlogs hold 60 posts and pageFrom is 50, toIndex 75 is
        // clamped to 60 and ten posts are added; with pageFrom 60, nothing is added.
        if (pageFrom < size) {
            val toIndex = pageFrom + 25
            pagedBlogs.addAll(sourceBlogs.subList(pageFrom, if (sourceBlogs.size <= toIndex) sourceBlogs.size else toIndex))
        }
        // Posted even when no page was added, so observers still receive a Success.
        blogsLiveData.postValue(Success(pagedBlogs))
    }

    fun loadCategories() = executeUseCase(CallCategoryCoroutine(this))

    fun createBlog(categoryIndex: Int, title: String, content: String, tags: ArrayList<String>, imageUrl: String?) =
        executeUseCase(CreateBlogCoroutine(this, categoryIndex, title, content, tags, imageUrl.orEmpty()))
}
