/*
 * Wraps an app domain name; ZalririxLabExperiment builds one from its appDomainName.
 */
package com.zalririx.common.sdk.domain.model.application

@JvmInline
value class AppDomain(val value: String)
