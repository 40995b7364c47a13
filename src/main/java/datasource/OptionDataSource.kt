package datasource

/** The options data source under this package's name (app.options.OptionRepository, implemented by FormBuilderRepositoryImpl). */
typealias OptionDataSource = app.options.OptionRepository
