// Stands in for the androidx.databinding.DataBinderMapperImpl that the data binding compiler
// generates for the app: it merges the modules' own mappers, each loaded by name when a layout is
// first looked up, so a module that is not in the build is skipped.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("ru.calrerel.dbosme.framework");
        addMapper("ru.calrerel.dbosme.core");
        addMapper("ru.calrerel.dbosme.paymentcreate");
        addMapper("ru.calrerel.dbosme.select");
        addMapper("ru.calrerel.dbosme.restrictions");
        addMapper("ru.calrerel.dbosme.more");
        addMapper("ru.calrerel.dbosme.operationresult");
        addMapper("ru.calrerel.dbosme.documentsheet.api");
        addMapper("ru.calrerel.dbosme.corpcards");
        addMapper("ru.calrerel.dbosme.invoice");
    }
}
