#!/usr/bin/env python3
"""AARs and Android resources for a plain-JVM Maven build (Robolectric tests).

maven-dependency-plugin copies the AARs to <target>/aars (compile+runtime scope) and
<target>/aars-test (test scope only).  This script
 1. unzips each AAR into its own folder and its classes.jar (+ libs/*.jar) into
    <target>/classes or <target>/test-classes, i.e. onto Maven's class paths;
 2. rewrites a copy of the app's res (<target>/app-res) and the AARs' res so that aapt v1
    (Android 10) reads what aapt2 wrote: <id name=x/> -> <item type="id" .../>, <macro>s
    expanded, <dimen>N%</dimen> as fraction, repeated or re-formatted framework <attr>s in a
    <declare-styleable> cleaned, folders for an API newer than the framework (-v30 and up for
    framework-res.apk, API 29) dropped, every @+id also declared as a values id;
 3. runs aapt: R.java for the app package and the resource apk Robolectric loads.  Framework
    attrs newer than the framework (android:lStar, ...) come from a stub "android" package with
    their real ids, taken from android-all's android.R$attr; then it writes the same R class
    (javadoc stripped) for each library package that AAR classes or the sources refer to.
Usage: android-res.py <basedir> <target-dir> <apk-name> [<android-all.jar>]
Environment: ANDROID_FRAMEWORK_RES (default /usr/share/android-framework-res/framework-res.apk),
             ANDROID_FRAMEWORK_API (default 29: resource folders -vNN above it are dropped).
"""
import os, re, shutil, subprocess, sys, zipfile

basedir, target, apk = sys.argv[1:4]
ANDROID_ALL = sys.argv[4] if len(sys.argv) > 4 else None
FRAMEWORK = os.environ.get('ANDROID_FRAMEWORK_RES', '/usr/share/android-framework-res/framework-res.apk')
FRAMEWORK_API = int(os.environ.get('ANDROID_FRAMEWORK_API', '29'))
# Framework attrs newer than framework-res.apk (API 29) that the resources or the manifest name,
# with their public ids (android.R.attr.* of android-all).  aapt gets them from a stub "android"
# package given as a second -I; at run time Robolectric's SDK 35 framework has them.  Attrs that
# aapt reports missing are looked up in android-all's android.R$attr and added on a retry.
NEWER_FRAMEWORK_ATTRS = {'lStar': 0x01010647}  # API 31; androidx.core >= 1.7 names it

R_REF = re.compile(rb'([A-Za-z0-9_/]+)/R\$[a-z]')
r_users = set()  # packages whose R class some AAR class refers to


def explode(aar_dir, classes_dir):
    libs = []
    if not os.path.isdir(aar_dir):
        return libs
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith('.aar'):
            continue
        out = os.path.join(aar_dir, name[:-4])
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as z:
            z.extractall(out, [m for m in z.namelist() if not m.startswith('jni/')])
        jars = [os.path.join(out, 'classes.jar')]
        libdir = os.path.join(out, 'libs')
        if os.path.isdir(libdir):
            jars += [os.path.join(libdir, j) for j in sorted(os.listdir(libdir)) if j.endswith('.jar')]
        for jar in jars:
            if not os.path.isfile(jar):
                continue
            with zipfile.ZipFile(jar) as z:
                for m in z.infolist():
                    if m.is_dir() or m.filename == 'META-INF/MANIFEST.MF':
                        continue
                    data = z.read(m)
                    dest = os.path.join(classes_dir, m.filename)
                    os.makedirs(os.path.dirname(dest), exist_ok=True)
                    with open(dest, 'wb') as fh:
                        fh.write(data)
                    if m.filename.endswith('.class') and b'/R$' in data:
                        for ref in R_REF.findall(data):  # a constant's length byte may lead
                            ref = ref.decode().replace('/', '.')
                            r_users.update((ref, ref[1:]))
        libs.append(out)
    return libs


# --- the sources both compilers read: src/main/java less the files tools/left-out.txt lists --
java_src = os.path.join(basedir, 'src', 'main', 'java')
with open(os.path.join(basedir, 'tools', 'left-out.txt'), encoding='utf-8') as fh:
    left_out = {l.split('#')[0].strip() for l in fh} - {''}
app_src = os.path.join(target, 'app-src')
shutil.rmtree(app_src, ignore_errors=True)
shutil.copytree(java_src, app_src, ignore=lambda d, names: [
    n for n in names if os.path.relpath(os.path.join(d, n), java_src) in left_out])

main_libs = explode(os.path.join(target, 'aars'), os.path.join(target, 'classes'))
explode(os.path.join(target, 'aars-test'), os.path.join(target, 'test-classes'))

# --- make aapt2-era library resources readable by aapt v1 --------------------------------
ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*(?:/>|>\s*</id>)')
FRACTION_DIMEN = re.compile(r'<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>')
MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
MACRO_REF = re.compile(r'@macro/([A-Za-z0-9_.]+)')
STYLEABLE = re.compile(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', re.S)
STYLEABLE_ATTR = re.compile(r'<attr\b[^>]*?name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)\s*', re.S)
FORMAT = re.compile(r'\s+format="[^"]*"')

# the app's res is rewritten in a copy too (aapt error messages then name target/app-res)
app_res = os.path.join(target, 'app-res')
shutil.rmtree(app_res, ignore_errors=True)
shutil.copytree(os.path.join(basedir, 'src', 'main', 'res'), app_res)
res_dirs = [app_res] + [os.path.join(lib, 'res') for lib in main_libs if os.path.isdir(os.path.join(lib, 'res'))]
for res in res_dirs:  # e.g. values-v31, color-v31 name framework resources aapt cannot see
    for sub in os.listdir(res):
        m = re.search(r'-v(\d+)(?:-|$)', sub)
        if m and int(m.group(1)) > FRAMEWORK_API:
            shutil.rmtree(os.path.join(res, sub))

texts, macros = {}, {}
for res in res_dirs:
    for sub in sorted(os.listdir(res)):
        if not os.path.isdir(os.path.join(res, sub)):
            continue
        for f in sorted(os.listdir(os.path.join(res, sub))):
            if f.endswith('.xml'):
                path = os.path.join(res, sub, f)
                with open(path, encoding='utf-8') as fh:
                    texts[path] = fh.read()
                if sub.startswith('values'):
                    for name, value in MACRO.findall(texts[path]):
                        macros[name] = value.strip()


def clean_styleable(m):
    seen, out, pos, body = set(), [], 0, m.group(2)
    for am in STYLEABLE_ATTR.finditer(body):
        out.append(body[pos:am.start()])
        pos = am.end()
        name, a = am.group(1), am.group(0)
        if name in seen:
            continue  # aapt2 tolerates a repeated attr, aapt does not
        seen.add(name)
        if name.startswith('android:'):
            a = FORMAT.sub('', a)  # a framework attr cannot be given a format again
        out.append(a)
    out.append(body[pos:])
    return m.group(1) + ''.join(out) + m.group(3)


for path, t in texts.items():
    new = t
    for _ in range(5):  # macros may refer to macros
        expanded = MACRO_REF.sub(lambda mm: macros.get(mm.group(1), mm.group(0)), new)
        if expanded == new:
            break
        new = expanded
    if os.path.basename(os.path.dirname(path)).startswith('values'):
        new = MACRO.sub('', new)
        new = ID_TAG.sub(r'<item type="id" name="\1"/>', new)
        new = FRACTION_DIMEN.sub(r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
        new = STYLEABLE.sub(clean_styleable, new)
    if new != t:
        with open(path, 'w', encoding='utf-8') as fh:
            fh.write(new)

# aapt v1 wants an id defined before an @id/ reference to it and before public.xml names it
ids = set()
for root in res_dirs:
    for dirpath, _, files in os.walk(root):
        for f in files:
            if f.endswith('.xml'):
                with open(os.path.join(dirpath, f), encoding='utf-8') as fh:
                    ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', fh.read()))
ids_res = os.path.join(target, 'aapt-ids', 'res')
os.makedirs(os.path.join(ids_res, 'values'), exist_ok=True)
with open(os.path.join(ids_res, 'values', 'ids.xml'), 'w', encoding='utf-8') as fh:
    fh.write('<resources>\n' + ''.join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)) + '</resources>\n')


def aapt(args):
    p = subprocess.run(['aapt'] + args, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    noise = ('ResourceType W', 'warning: Package not found for resource')
    return p.returncode, '\n'.join(l for l in p.stdout.splitlines() if not l.startswith(noise))


def build_stub():
    stub = os.path.join(target, 'aapt-framework-stub')
    os.makedirs(os.path.join(stub, 'res', 'values'), exist_ok=True)
    with open(os.path.join(stub, 'AndroidManifest.xml'), 'w') as fh:
        fh.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(stub, 'res', 'values', 'attrs.xml'), 'w') as fh:
        fh.write('<resources>\n' + ''.join(
            '  <attr name="%s"/>\n  <public type="attr" name="%s" id="0x%08x"/>\n' % (n, n, i)
            for n, i in sorted(NEWER_FRAMEWORK_ATTRS.items())) + '</resources>\n')
    apk_path = os.path.join(stub, 'framework-stub.apk')
    rc, out = aapt(['package', '-f', '-x', '-M', os.path.join(stub, 'AndroidManifest.xml'),
                    '-S', os.path.join(stub, 'res'), '-F', apk_path])
    if rc:
        sys.exit(out + '\naapt failed to build ' + apk_path)
    return apk_path


_android_attrs = None
def android_attr_id(name):
    global _android_attrs
    if _android_attrs is None:
        _android_attrs = {}
        if ANDROID_ALL:
            out = subprocess.run(['javap', '-constants', '-cp', ANDROID_ALL, 'android.R$attr'],
                                 stdout=subprocess.PIPE, text=True).stdout
            _android_attrs = {n: int(v) for n, v in re.findall(r'int (\w+) = (\d+);', out)}
    return _android_attrs.get(name)


# --- app resources: R.java + resource apk --------------------------------------------------
manifest = os.path.join(basedir, 'src', 'main', 'AndroidManifest.xml')
app_pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
gen = os.path.join(target, 'generated-sources', 'r')
MISSING_ATTR = re.compile(r"No resource identifier found for attribute '(\w+)' in package 'android'"
                          r"|unable to find attribute android:(\w+)"
                          r"|No resource found that matches the given name: attr 'android:(\w+)'")
for attempt in range(4):
    stub_apk = build_stub()
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    args = ['package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest]
    for res in res_dirs + [ids_res]:  # the app's res first: it overrides the libraries'
        args += ['-S', res]
    assets = os.path.join(basedir, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        args += ['-A', assets]
    args += ['-I', FRAMEWORK, '-I', stub_apk, '-J', gen, '--output-text-symbols', target,
             '-F', os.path.join(target, apk)]
    rc, out = aapt(args)
    if rc == 0:
        if out.strip():
            print(out)
        break
    missing = {a for m in MISSING_ATTR.findall(out) for a in m if a} - set(NEWER_FRAMEWORK_ATTRS)
    found = {a: android_attr_id(a) for a in missing}
    if not missing or None in found.values():
        sys.exit(out + '\naapt failed' + (' (not in android.R.attr: %s)' % sorted(a for a, i in found.items() if i is None) if missing else ''))
    print('android-res: adding newer framework attrs to the aapt stub: %s' % ', '.join(sorted(found)))
    NEWER_FRAMEWORK_ATTRS.update(found)
else:
    sys.exit(out + '\naapt failed')

# --- the same R class for every library package that AAR classes refer to -------------------
app_r = os.path.join(gen, *app_pkg.split('.'), 'R.java')
with open(app_r, encoding='utf-8') as fh:
    r_java = re.sub(r'/\*.*?\*/\s*', '', fh.read(), flags=re.S)  # javadoc makes it 5x bigger
with open(app_r, 'w', encoding='utf-8') as fh:
    fh.write(r_java)
sources, own_r, r_pkgs = '', set(), set()  # R classes the tree holds; packages whose R the code names
R_TYPES = r'(?:anim|animator|array|attr|bool|color|dimen|drawable|font|id|integer|layout|menu|mipmap|plurals|raw|string|style|styleable|xml)'
for src in ('main', 'test'):
    for dirpath, _, files in os.walk(os.path.join(basedir, 'src', src)):
        for f in files:
            if f.endswith(('.java', '.kt')):
                with open(os.path.join(dirpath, f), encoding='utf-8') as fh:
                    text = fh.read()
                sources += text
                m = re.search(r'^package\s+([\w.]+)', text, re.M)
                pkg = m.group(1) if m else ''
                if f in ('R.java', 'R.kt'):
                    own_r.add(pkg)
                imported = re.findall(r'^import\s+([\w.]+)\.R\s*;?$', text, re.M)
                r_pkgs.update(imported)
                r_pkgs.update(re.findall(r'\b([a-z][\w]*(?:\.[a-z_][\w]*)+)\.R\.' + R_TYPES + r'\.', text))
                if not imported and re.search(r'(?<![\w.])R\.' + R_TYPES + r'\.', text):
                    r_pkgs.add(pkg)
lib_pkgs = set()
for lib in main_libs:
    mf = os.path.join(lib, 'AndroidManifest.xml')
    if os.path.isfile(mf):
        m = re.search(r'package="([^"]+)"', open(mf, encoding='utf-8').read())
        if m and m.group(1) != app_pkg and (m.group(1) in r_users or m.group(1) + '.R' in sources):
            lib_pkgs.add(m.group(1))
lib_pkgs |= r_pkgs - own_r - {app_pkg, 'android'}
for pkg in sorted(lib_pkgs):
    d = os.path.join(gen, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as fh:
        fh.write(r_java.replace('package %s;' % app_pkg, 'package %s;' % pkg, 1))
print('android-res: %d AARs, R for %s + %d other packages' % (len(main_libs), app_pkg, len(lib_pkgs)))

# --- view binding classes for the app's layouts, as Android's build makes them ----------------
# The code imports them from the package "unnamed" (where its sources put them); a layout
# foo_bar.xml gives FooBarBinding, with a field for each view that has an id.  A binding class
# that the tree holds itself is not generated.
ANDROID_NS = '{http://schemas.android.com/apk/res/android}'
VIEW_PKGS = {'View': 'android.view', 'ViewGroup': 'android.view', 'SurfaceView': 'android.view',
             'TextureView': 'android.view', 'ViewStub': 'android.view', 'WebView': 'android.webkit'}


def view_class(tag):
    if '.' in tag:
        return tag
    if tag in ('merge', 'fragment', 'include'):
        return 'android.view.View'
    return '%s.%s' % (VIEW_PKGS.get(tag, 'android.widget'), tag)


def camel(name, upper=False):
    parts = name.split('_')
    s = parts[0] + ''.join(p[:1].upper() + p[1:] for p in parts[1:])
    return s[:1].upper() + s[1:] if upper else s


import xml.etree.ElementTree as ET
binding_dir = os.path.join(gen, 'unnamed')
layout_dir = os.path.join(basedir, 'src', 'main', 'res', 'layout')
for f in sorted(os.listdir(layout_dir)) if os.path.isdir(layout_dir) else []:
    if not f.endswith('.xml'):
        continue
    name = f[:-4]
    cls = camel(name, True) + 'Binding'
    if os.path.exists(os.path.join(java_src, 'unnamed', cls + '.java')):
        continue
    root = ET.parse(os.path.join(layout_dir, f)).getroot()
    root_type = view_class(root.tag)
    fields = []
    for el in root.iter():
        vid = el.get(ANDROID_NS + 'id', '')
        if vid.startswith('@+id/') or vid.startswith('@id/'):
            fields.append((camel(vid.split('/', 1)[1]), view_class(el.tag), vid.split('/', 1)[1]))
    os.makedirs(binding_dir, exist_ok=True)
    decl = ''.join('    public final %s %s;\n' % (t, n) for n, t, _ in fields)
    assign = ''.join('        this.%s = (%s) rootView.findViewById(%s.R.id.%s);\n' % (n, t, app_pkg, i) for n, t, i in fields)
    with open(os.path.join(binding_dir, cls + '.java'), 'w', encoding='utf-8') as fh:
        fh.write('''package unnamed;

/** Generated by tools/android-res.py from res/layout/%(f)s. */
public final class %(cls)s implements androidx.viewbinding.ViewBinding {
    private final %(root)s rootView;
%(decl)s
    private %(cls)s(android.view.View rootView) {
        this.rootView = (%(root)s) rootView;
%(assign)s    }

    @Override
    public %(root)s getRoot() {
        return rootView;
    }

    public static %(cls)s inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static %(cls)s inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(%(pkg)s.R.layout.%(name)s, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static %(cls)s bind(android.view.View rootView) {
        return new %(cls)s(rootView);
    }
}
''' % dict(f=f, cls=cls, root=root_type, decl=decl, assign=assign, pkg=app_pkg, name=name))
