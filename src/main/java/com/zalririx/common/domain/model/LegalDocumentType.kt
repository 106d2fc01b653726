package com.zalririx.common.domain.model

/** The legal documents: general terms (GTC), privacy policy (PP), waiver of the right of withdrawal (WRW). */
enum class LegalDocumentType { GTC, PP, WRW }
