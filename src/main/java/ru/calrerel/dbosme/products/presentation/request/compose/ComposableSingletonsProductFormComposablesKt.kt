/*
 * Builds preview content for the product request form. Each lambda creates a ProductFormUiData
 * from a ProductFormLayout.Unknown with a sample title and seven InputField entries. It then
 * passes that data to Render along with three false flags, a null, the APPLICATION path value and
 * an empty callback. The two lambdas differ only in the layout's second argument. They share no
 * state, so each call builds its own data.
 */
package ru.calrerel.dbosme.products.presentation.request.compose

import androidx.compose.runtime.Composable
import ru.calrerel.dbosme.products.api.data.model.ProductPathType
import ru.calrerel.dbosme.products.api.domain.model.Block
import ru.calrerel.dbosme.products.api.domain.model.Point
import ru.calrerel.dbosme.products.presentation.request.InputField
import ru.calrerel.dbosme.products.presentation.request.ProductFormLayout
import ru.calrerel.dbosme.products.presentation.request.ProductFormUiData

internal object ComposableSingletonsProductFormComposablesKt {
    /**
     * Here the second argument of the Unknown layout is null, unlike in the blocks preview below.
     * Name, Phone and Email carry sample values, while Area, Cards, Terminal and Turnover use
     * their default constructors. Render takes its arguments by position, so their order must
     * match its parameter list.
     */
    @JvmField
    val unknownProductFormPreview: @Composable () -> Unit = {
        Render(
            ProductFormUiData(
                ProductFormLayout.Unknown("Какой-то неизвестный продукт", null),
                listOf(
                    InputField.Name("Петров Пётр Петрович"),
                    InputField.Phone("+7 900 (000) 00-00"),
                    InputField.Email("user@mail.example"),
                    InputField.Area(),
                    InputField.Cards(),
                    InputField.Terminal(),
                    InputField.Turnover(),
                ),
            ),
            false,
            false,
            false,
            null,
            ProductPathType.APPLICATION.value,
            {},
        )
    }

    /**
     * This uses the same fields and arguments as unknownProductFormPreview, but the layout also
     * carries blocks: a long description, a spacer and a three-point list. This shows how long text
     * wraps above the fields.
     */
    @JvmField
    val unknownProductFormWithBlocksPreview: @Composable () -> Unit = {
        Render(
            ProductFormUiData(
                ProductFormLayout.Unknown(
                    "Какой-то неизвестный продукт",
                    listOf(
                        Block.Description(
                            "Короткое описание продукта, в котором много-много деталей о том какой от замечательный и Вам точно-точно стоит его подключить!",
                        ),
                        Block.Space1(),
                        Block.PointsList(
                            listOf(
                                Point("Первый пункт описания"),
                                Point("Второй пункт"),
                                Point(
                                    "Третий и последний пункт описания этого замечательного продукта",
                                ),
                            ),
                        ),
                    ),
                ),
                listOf(
                    InputField.Name("Петров Пётр Петрович"),
                    InputField.Phone("+7 900 (000) 00-00"),
                    InputField.Email("user@mail.example"),
                    InputField.Area(),
                    InputField.Cards(),
                    InputField.Terminal(),
                    InputField.Turnover(),
                ),
            ),
            false,
            false,
            false,
            null,
            ProductPathType.APPLICATION.value,
            {},
        )
    }
}
