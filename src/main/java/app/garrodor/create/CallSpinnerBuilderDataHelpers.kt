package app.garrodor.create
