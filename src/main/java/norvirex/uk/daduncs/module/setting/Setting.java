/*
 * Base for named settings holding a name, description and tag. The type parameter is the subclass
 * itself, so the setters can return it through an unchecked cast and calls chain, e.g. new
 * string(...).setDescription(...).setTag(...).
 */
package norvirex.uk.daduncs.module.setting;

public abstract class Setting<T extends Setting<T>> {
    private CharSequence name;
    public CharSequence description;
    private CharSequence tag;
    private boolean showDescription;

    public Setting(CharSequence name) {
        this.name = name;
    }

    public void setName(CharSequence name) {
        this.name = name;
    }

    public CharSequence getName() {
        return this.name;
    }

    public CharSequence getDescription() {
        return this.description;
    }

    @SuppressWarnings("unchecked")
    public T setDescription(CharSequence desc) {
        this.description = desc;
        return (T) this;
    }

    public CharSequence getTag() {
        return tag;
    }
    @SuppressWarnings("unchecked")
    public T setTag(CharSequence tag) {
        this.tag = tag;
        return (T) this;
    }

    public boolean shouldShowDescription() {
        // && binds tighter than ||, so the tag is checked only when the flag is false, and a null
        // tag alone gives false.
        return showDescription || tag != null && tag.toString().contains("DESC");
    }

    @SuppressWarnings("unchecked")
    public T setShowDescription(boolean showDescription) {
        this.showDescription = showDescription;
        return (T) this;
    }



}
