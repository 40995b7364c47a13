package app.tax.repository

class SendVerifSolmeDorReportCall (
        private val repository: TaxServicesRepositoryImpl
) {
        /**
         * Always passes null to sendVerifSolmeDorReport, so this call sends no tax-object data of
         * its own.
         */
        suspend operator fun invoke() = repository.sendVerifSolmeDorReport(null)
}
