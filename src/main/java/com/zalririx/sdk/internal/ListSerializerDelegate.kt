package com.zalririx.sdk.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

/** A list serializer whose elements go through [element]; the list serializers hold one each. */
internal class ListSerializerDelegate<T>(element: KSerializer<T>) : KSerializer<List<T>> by ListSerializer(element)
