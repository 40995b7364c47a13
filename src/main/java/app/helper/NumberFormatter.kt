package app.helper

typealias NumberFormatter = helper.NumberFormatter
