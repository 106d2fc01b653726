/*
 * Dagger provider that, on each get(), builds a new CustomerCareProviderImpl around the adapter
 * fetched from httpAdapterProvider.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.customerCare.CustomerCareProvider

internal class CustomerCareProviderFactory(
    val module: SdkComponents,
    val httpAdapterProvider: AuthorizedApiProvider3,
) : dagger.internal.Provider<CustomerCareProvider> {
    override fun get(): CustomerCareProvider {
        // The cast throws ClassCastException if the provider yields anything other than a
        // CustomerCareService.
        val httpAdapter = httpAdapterProvider.get() as CustomerCareService
        return dagger.internal.Preconditions.checkNotNullFromProvides(CustomerCareProviderImpl(httpAdapter))
    }
}
