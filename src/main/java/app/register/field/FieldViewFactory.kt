/*
 * Picks the wrapper for a form field by type: DATE and COMBO get their own views, and any other
 * type gets a text field. COMBO casts the field to PasswordRequirement, which throws for any other
 * class.
 */
package app.register.field

import android.content.Context
import app.registration.form.FormField
import com.jaltevio.auth.email.PasswordRequirement

internal object FieldViewFactory {

    fun create(context: Context, registerField: FormField): BaseFieldView<*> {
        return when(registerField.type) {
            FormField.FieldType.DATE -> DateFieldView.create(context, registerField)
            FormField.FieldType.COMBO -> SpinnerFieldView.create(context, registerField as PasswordRequirement)
            else -> RegisterEditTextField.create(context, registerField)
        }
    }

}
