package com.zalririx.sdk.internal

import kotlinx.serialization.KSerializer

/** The base the Java serializers extend: a [DelegatingSerializer] under the name they use. */
internal open class KSerializerBase<T>(serializer: KSerializer<T>) : DelegatingSerializer<T>(serializer)
