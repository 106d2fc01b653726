/*
 * Assembles the CommunityPaymentUseCase from the communities repository, the payment handler
 * factory and the experiment repository through ServiceModule.instance.
 */
package app.di3;

import app.data.CommunitiesRepository;
import app.offers.ExperimentRepository;
import app.usecase.CommunityPaymentUseCase;

import payment.request.PaymentHandlerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DataRepositoryProvider implements Factory {
  public static CommunityPaymentUseCase createDataRepository(CommunitiesRepository communitiesRepository, PaymentHandlerFactory paymentHandlerFactory, ExperimentRepository experimentRepository) {
    // The non-null check turns a null from provideCommunityPaymentUseCase into a
    // NullPointerException at provision time, so a null never reaches the code that receives the
    // use case.
    return Preconditions.checkNotNullFromProvides(ServiceModule.instance.provideCommunityPaymentUseCase(communitiesRepository, paymentHandlerFactory, experimentRepository));
  }
}
