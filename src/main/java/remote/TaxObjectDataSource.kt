package remote

/** The view models' name for the tax-object remote (listTaxObjects(kabupatenKotaId) = the user's own objects). */
typealias TaxObjectDataSource = data.remote2.TaxObjectRemote
