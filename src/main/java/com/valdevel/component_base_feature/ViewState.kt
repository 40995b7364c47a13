/*
 * Gives the callbacks state types these package names, so code written with either name uses the
 * same classes and matches the same when branches.
 */
package com.valdevel.component_base_feature

/**
 * The screen states under this package's names: the family of app.fragment.callbacks.
 * Nested names (`ViewState.Loading`) are reached with `import app.fragment.callbacks.UiState as ViewState`.
 */
typealias ViewState<T> = app.fragment.callbacks.UiState<T>
typealias Success<T> = app.fragment.callbacks.Success<T>
typealias Failure<T> = app.fragment.callbacks.Failure<T>
/**
 * Failed and Failure name one type, so either spelling matches the same instances.
 */
typealias Failed<T> = app.fragment.callbacks.Failure<T>
/**
 * NoConnection is Idle, so a NoConnection check is true for every Idle state, whatever caused it.
 */
typealias NoConnection<T> = app.fragment.callbacks.Idle<T>
