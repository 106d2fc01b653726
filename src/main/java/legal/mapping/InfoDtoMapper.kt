/*
 * Converts an info DTO into the domain Info, turning each document into a LegalDocument and
 * wrapping the raw date and timestamp strings. One unknown document type makes fromApiName throw,
 * which fails the whole conversion.
 */
package legal.mapping

import com.zalririx.common.data.info.model.InfoDto
import com.zalririx.common.domain.model.ISO8601Date
import com.zalririx.common.domain.model.Info
import com.zalririx.common.domain.model.LegalDocument
import com.zalririx.common.domain.model.Timestamp

class InfoDtoMapper(private val typeMapper: LegalDocumentTypeMapper) {

    fun toInfo(dto: InfoDto) =
        Info(dto.text, dto.documents.map {
            LegalDocument(
                type = typeMapper.fromApiName(it.type),
                name = it.name,
                url = it.url,
                date = ISO8601Date(it.date)
            )
        }, Timestamp(dto.timestamp))
}
