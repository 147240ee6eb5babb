#!/usr/bin/env python3
"""Android resource and AAR step of the Maven build (no Android SDK, no Gradle).

exec-maven-plugin runs it in generate-sources, after maven-dependency-plugin has copied the
AAR files to target/aars/main (compile scope) and target/aars/test (test-only scope). It

  1. explodes every AAR: classes.jar and libs/*.jar are unzipped straight into
     target/classes (test AARs: target/test-classes), so kotlinc, javac and surefire see
     them; res/, AndroidManifest.xml and R.txt go to target/aar/<scope>/<name>/;
  2. rewrites the three things in AAR res that Debian's aapt2 (Android 10, linking against
     framework-res.apk = API 29) rejects: <macro> (inlined), folders qualified above v29
     (dropped), android: attributes newer than API 29 in styleables (taken out, put back
     into the generated R.java afterwards with their real ids);
  3. aapt2-compiles each res folder, links once to learn the resource names, pins every id
     of the R.java files committed under src/main/java with --stable-ids, links again
     (target/resources.ap_ + the app's R.java), and fails if a committed id differs from
     the linked table;
  4. writes one R.java per library package with the fields its R.txt lists (values from the
     linked table) and compiles them, with the app's generated R, into target/classes; the
     R.java files committed under src/main/java only give the ids to pin and are not built;
  5. writes com/android/tools/test_config.properties (Robolectric, binary resources).

  6. lays out target/app-src: symlinks to every file under src/main/java except the
     committed R.java files and the sources the pom lists as not yet built (argument 2).

usage: android_prep.py <project basedir> [not-yet-built paths, whitespace separated]
needs: python3, javac, aapt2 and framework-res.apk (Debian: apt-get install aapt android-framework-res)
"""
import io
import os
import re
import shutil
import subprocess
import sys
import time
import zipfile

BASE = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
T = os.path.join(BASE, 'target')
FRAMEWORK = os.environ.get('ANDROID_FRAMEWORK_RES', '/usr/share/android-framework-res/framework-res.apk')
AAPT2 = os.environ.get('AAPT2', 'aapt2')
FRAMEWORK_API = 29  # API level of Debian's framework-res.apk
# android: attributes newer than API 29 that AAR styleables name -> android.R.attr value
# (read from org.robolectric:android-all 15: javap -constants 'android.R$attr')
NEW_ANDROID_ATTRS = {'lStar': 16844359}
MAIN_SRC = os.path.join(BASE, 'src', 'main', 'java')
MANIFEST = os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')
APP_RES = os.path.join(BASE, 'src', 'main', 'res')
APP_ASSETS = os.path.join(BASE, 'src', 'main', 'assets')

t0 = time.time()


def log(msg):
    print(f'[android-prep {time.time() - t0:5.1f}s] {msg}', flush=True)


def die(msg):
    print(f'[android-prep] ERROR: {msg}', file=sys.stderr, flush=True)
    sys.exit(1)


def run(cmd, what):
    p = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if p.returncode != 0:
        print(p.stdout[-20000:], file=sys.stderr)
        die(f'{what} failed (exit {p.returncode})')
    return p.stdout


# ---------------------------------------------------------------- 1. explode the AARs
SKIP_CLASS_ENTRY = re.compile(r'^(META-INF/(MANIFEST\.MF|[^/]+\.(SF|RSA|DSA)|versions/.*)|module-info\.class)$')


def unzip_jar_bytes(data, dest):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for e in jar.infolist():
            if not e.is_dir() and not SKIP_CLASS_ENTRY.match(e.filename):
                out = os.path.join(dest, e.filename)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, 'wb') as f:
                    f.write(jar.read(e))


def explode(scope, classes_dir):
    src = os.path.join(T, 'aars', scope)
    libs = []
    for fn in sorted(os.listdir(src)) if os.path.isdir(src) else []:
        if not fn.endswith('.aar'):
            continue
        name = fn[:-4]
        d = os.path.join(T, 'aar', scope, name)
        os.makedirs(d)
        with zipfile.ZipFile(os.path.join(src, fn)) as aar:
            for e in aar.infolist():
                n = e.filename
                if e.is_dir():
                    continue
                if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                    unzip_jar_bytes(aar.read(e), classes_dir)
                elif n.startswith('res/') or n in ('AndroidManifest.xml', 'R.txt'):
                    aar.extract(e, d)
        mf = os.path.join(d, 'AndroidManifest.xml')
        m = re.search(r'package="([^"]+)"', open(mf, encoding='utf-8').read()) if os.path.exists(mf) else None
        rtxt = os.path.join(d, 'R.txt')
        libs.append({'name': name, 'res': os.path.join(d, 'res'), 'pkg': m.group(1) if m else None,
                     'has_r': os.path.exists(rtxt) and os.path.getsize(rtxt) > 0})
    return libs


# ---------------------------------------------------------------- 2. make AAR res fit aapt2 2.19
MACRO_DEF = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
MACRO_REF = re.compile(r'@macro/([A-Za-z0-9_.]+)')
QUALIFIER_API = re.compile(r'-v(\d+)(?:$|-)')
STYLEABLE = re.compile(r'(<declare-styleable\s+name="([^"]+)"[^>]*>)(.*?)(</declare-styleable>)', re.S)
NEW_ATTR_REF = re.compile(r'\s*<attr\s+name="android:(' + '|'.join(NEW_ANDROID_ATTRS) + r')"\s*/>')


def fix_res(libs):
    """Rewrite the exploded res folders in place; returns {styleable: [android attr]} taken out."""
    xml_files, dropped = [], []
    for lib in libs:
        if not os.path.isdir(lib['res']):
            continue
        for sub in sorted(os.listdir(lib['res'])):
            m = QUALIFIER_API.search(sub)
            if m and int(m.group(1)) > FRAMEWORK_API:
                shutil.rmtree(os.path.join(lib['res'], sub))
                dropped.append(f"{lib['name']}/res/{sub}")
                continue
            p = os.path.join(lib['res'], sub)
            xml_files += [os.path.join(p, fn) for fn in os.listdir(p) if fn.endswith('.xml')]
    texts = {f: open(f, encoding='utf-8').read() for f in xml_files}
    macros = {}
    for s in texts.values():
        if '<macro' in s:
            macros.update((n, v.strip()) for n, v in MACRO_DEF.findall(s))

    def expand(text):
        return MACRO_REF.sub(lambda m: expand(macros[m.group(1)]) if m.group(1) in macros else m.group(0), text)

    removed = {}

    def styleable(m):
        head, name, body, tail = m.groups()
        for a in NEW_ATTR_REF.findall(body):
            removed.setdefault(name, []).append(a)
        return head + NEW_ATTR_REF.sub('', body) + tail

    for f, s in texts.items():
        n = MACRO_DEF.sub('', s) if '<macro' in s else s
        if '@macro/' in n:
            n = expand(n)
        if '<declare-styleable' in n:
            n = STYLEABLE.sub(styleable, n)
        if n != s:
            open(f, 'w', encoding='utf-8').write(n)
    log(f'dropped {len(dropped)} res folders qualified above v{FRAMEWORK_API} ({", ".join(dropped)}); '
        f'inlined {len(macros)} <macro>s; took {removed} out of styleables')
    return removed


# ---------------------------------------------------------------- 3. aapt2
def committed_r_files():
    return sorted(os.path.join(root, 'R.java') for root, _, files in os.walk(MAIN_SRC) if 'R.java' in files)


def parse_r(path):
    """{(type, field): int} for the int fields of an R.java (styleables skipped)."""
    res, typ = {}, None
    for line in open(path, encoding='utf-8'):
        m = re.search(r'class\s+(\w+)\s*\{', line)
        if m and m.group(1) != 'R':
            typ = m.group(1)
            continue
        m = re.search(r'static\s+final\s+int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|-?\d+)\s*;', line)
        if m and typ and typ != 'styleable':
            res[(typ, m.group(1))] = int(m.group(2), 0)
    return res


def read_ids(path):
    """aapt2 --emit-ids file -> {(type, R field name): (resource name, id)}"""
    out = {}
    for line in open(path, encoding='utf-8'):
        m = re.match(r'[^:]+:(\w+)/(\S+) = (0x[0-9a-fA-F]+)', line)
        if m and m.group(1) != 'styleable':
            out[(m.group(1), m.group(2).replace('.', '_'))] = (m.group(2), int(m.group(3), 16))
    return out


def link(flats, app_flat, out_apk, extra=()):
    cmd = [AAPT2, 'link', '-o', out_apk, '-I', FRAMEWORK, '--manifest', MANIFEST, '--auto-add-overlay']
    cmd += list(extra)
    for f in flats:          # libraries as overlays, app last: later ones win on duplicates
        cmd += ['-R', f]
    cmd += ['-R', app_flat]
    return run(cmd, 'aapt2 link')


def main():
    if not os.path.exists(FRAMEWORK):
        die(f'{FRAMEWORK} is missing: apt-get install aapt android-framework-res')
    for d in ('aar', 'aapt', os.path.join('generated-sources', 'aapt')):
        shutil.rmtree(os.path.join(T, d), ignore_errors=True)
    classes, test_classes = os.path.join(T, 'classes'), os.path.join(T, 'test-classes')
    libs = explode('main', classes)
    test_libs = explode('test', test_classes)
    log(f'{len(libs)} main AARs unzipped into target/classes, {len(test_libs)} test AARs into target/test-classes')
    removed = fix_res(libs)

    app_pkg = re.search(r'package="([^"]+)"', open(MANIFEST, encoding='utf-8').read()).group(1)

    work = os.path.join(T, 'aapt')
    os.makedirs(os.path.join(work, 'flat'))
    flats = []
    for lib in libs:
        if os.path.isdir(lib['res']) and os.listdir(lib['res']):
            out = os.path.join(work, 'flat', lib['name'] + '.zip')
            run([AAPT2, 'compile', '--dir', lib['res'], '-o', out], f"aapt2 compile of {lib['name']}")
            flats.append(out)
    app_flat = os.path.join(work, 'flat', 'app.zip')
    run([AAPT2, 'compile', '--dir', APP_RES, '-o', app_flat], 'aapt2 compile of src/main/res')
    log(f'aapt2 compiled src/main/res and {len(flats)} AAR res folders')

    # pass 1: which resources exist, under which names?
    ids1 = os.path.join(work, 'pass1-ids.txt')
    link(flats, app_flat, os.path.join(work, 'pass1.ap_'), ['--emit-ids', ids1])
    defined = read_ids(ids1)

    # --stable-ids from the committed R.java files
    pins, where = {}, {}
    for rf in committed_r_files():
        for key, val in parse_r(rf).items():
            if key in pins and pins[key] != val:
                die(f'{key} has two ids: {pins[key]:#x} in {where[key]} and {val:#x} in {rf}')
            pins[key], where[key] = val, rf
    kept = {k: v for k, v in pins.items() if k in defined}
    stable = os.path.join(work, 'stable-ids.txt')
    with open(stable, 'w', encoding='utf-8') as f:
        for (typ, field), v in sorted(kept.items(), key=lambda kv: kv[1]):
            f.write(f'{app_pkg}:{typ}/{defined[(typ, field)][0]} = 0x{v:08x}\n')
    missing = sorted(k for k in pins if k not in defined)
    log(f'pass 1: {len(defined)} resources; pinning {len(kept)} ids of {len(pins)} in the committed R.java files'
        + (f'; not defined by any res folder: {len(missing)}, e.g. {missing[:4]}' if missing else ''))

    # pass 2
    gen = os.path.join(T, 'generated-sources', 'aapt')
    os.makedirs(gen)
    apk = os.path.join(T, 'resources.ap_')
    ids2 = os.path.join(work, 'pass2-ids.txt')
    extra = ['--stable-ids', stable, '--emit-ids', ids2, '--java', gen]
    if os.path.isdir(APP_ASSETS):
        extra += ['-A', APP_ASSETS]
    link(flats, app_flat, apk, extra)
    linked = read_ids(ids2)
    bad = [(k, hex(v), hex(linked[k][1]) if k in linked else None) for k, v in kept.items()
           if k not in linked or linked[k][1] != v]
    if bad:
        die(f'{len(bad)} linked ids differ from the committed R.java files, e.g. {bad[:5]}')
    log(f'pass 2: target/resources.ap_ linked; the {len(kept)} pinned ids equal the committed R.java files; '
        f'R.java written for {app_pkg}')

    if removed:
        patch_styleables(gen, removed)

    # one small R.java per library package, holding the fields its R.txt lists, with the
    # values of the linked table (what the Android Gradle plugin does), and the app's own R
    app_r_rel = os.path.join(*app_pkg.split('.'), 'R.java')
    table = parse_r_full(os.path.join(gen, app_r_rel))
    srcs, holes = [], {}
    for lib in libs:
        if not lib['has_r'] or not lib['pkg'] or lib['pkg'] == app_pkg:
            continue
        rel = os.path.join(*lib['pkg'].split('.'), 'R.java')
        rtxt = os.path.join(os.path.dirname(lib['res']), 'R.txt')
        out = os.path.join(gen, rel)
        if os.path.exists(out):
            continue  # two AARs with one package
        write_lib_r(out, lib['pkg'], read_rtxt(rtxt), table, holes.setdefault(lib['pkg'], []))
        srcs.append(out)
    for pkg, h in holes.items():
        if h:
            log(f'{pkg}: {len(h)} R.txt fields are not in the linked table (left out), e.g. {h[:4]}')
    srcs.append(os.path.join(gen, app_r_rel))
    argfile = os.path.join(work, 'javac-r.args')
    with open(argfile, 'w') as f:
        f.write('\n'.join(srcs))
    run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '11', '-implicit:none', '-d', classes, '@' + argfile],
        'javac of the generated R classes')
    log(f'{len(srcs) - 1} library R.java (from their R.txt) and the app R compiled into target/classes')

    cfg = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={MANIFEST}\nandroid_resource_apk={apk}\n'
                f'android_custom_package={app_pkg}\nandroid_merged_resources={APP_RES}\n'
                f'android_merged_assets={APP_ASSETS}\n')
    log('target/test-classes/com/android/tools/test_config.properties written')
    lay_out_sources(sys.argv[2] if len(sys.argv) > 2 else '')


def lay_out_sources(not_built):
    """target/app-src: the sources of src/main/java that the build compiles, as symlinks."""
    out = os.path.join(T, 'app-src')
    shutil.rmtree(out, ignore_errors=True)
    skip = [p.strip() for p in not_built.split() if p.strip()] + \
        [os.path.relpath(p, MAIN_SRC) for p in committed_r_files()]
    left, n = set(skip), 0
    for root, _, files in os.walk(MAIN_SRC):
        for fn in files:
            rel = os.path.relpath(os.path.join(root, fn), MAIN_SRC)
            hit = [p for p in skip if rel == p or (p.endswith('/') and rel.startswith(p))]
            if hit:
                left.difference_update(hit)
                continue
            dst = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(os.path.join(root, fn), dst)
            n += 1
    if left:
        die(f'the pom lists sources that do not exist: {sorted(left)}')
    log(f'target/app-src: {n} sources to build; {len(skip)} entries not yet built')


def parse_r_full(path):
    """aapt2's R.java -> {(type, field): 'java initialiser'} including styleable arrays."""
    text = re.sub(r'/\*.*?\*/', '', open(path, encoding='utf-8').read(), flags=re.S)
    table, typ = {}, None
    for m in re.finditer(r'public static final class (\w+)\s*\{|public static final int(\[\])?\s+(\w+)\s*=\s*'
                         r'(\{[^}]*\}|0x[0-9a-fA-F]+|\d+)\s*;', text):
        if m.group(1):
            typ = m.group(1)
        elif m.group(2):
            table[(typ, m.group(3))] = '{ ' + ', '.join(x.strip() for x in m.group(4)[1:-1].split(',') if x.strip()) + ' }'
        else:
            table[(typ, m.group(3))] = m.group(4)
    return table


def read_rtxt(path):
    keys = []
    for line in open(path, encoding='utf-8'):
        parts = line.split()
        if len(parts) >= 3:
            keys.append((parts[1], parts[2]))
    return keys


def write_lib_r(out, pkg, keys, table, holes):
    by_type = {}
    for typ, name in keys:
        if (typ, name) in table:
            by_type.setdefault(typ, []).append(name)
        else:
            holes.append(f'{typ}/{name}')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, 'w', encoding='utf-8') as f:
        f.write(f'package {pkg};\n\npublic final class R {{\n  private R() {{}}\n')
        for typ in sorted(by_type):
            f.write(f'  public static final class {typ} {{\n    private {typ}() {{}}\n')
            for name in by_type[typ]:
                v = table[(typ, name)]
                f.write(f'    public static final int{"[]" if v.startswith("{") else ""} {name} = {v};\n')
            f.write('  }\n')
        f.write('}\n')


def patch_styleables(gen, removed):
    """Put e.g. android:lStar back into each generated R.styleable array (sorted by id) and renumber."""
    count = 0
    for root, _, files in os.walk(gen):
        for fn in files:
            if fn != 'R.java':
                continue
            p = os.path.join(root, fn)
            s = orig = open(p, encoding='utf-8').read()
            for sname, attrs in removed.items():
                m = re.search(r'public static final int\[\] ' + re.escape(sname) + r'\s*=\s*\{([^}]*)\};', s)
                if not m:
                    continue
                ids = [int(x, 0) for x in re.findall(r'0x[0-9a-fA-F]+|\b\d+\b', m.group(1))]
                fields = {int(i): n for n, i in re.findall(
                    r'public static (?:final )?int (' + re.escape(sname) + r'_\w+)\s*=\s*(\d+);', s)}
                entries = [(ids[i], fields.get(i)) for i in range(len(ids))]
                entries += [(NEW_ANDROID_ATTRS[a], f'{sname}_android_{a}') for a in attrs]
                entries.sort(key=lambda e: e[0])
                s = s[:m.start(1)] + ' ' + ', '.join(f'0x{i:08x}' for i, _ in entries) + ' ' + s[m.end(1):]
                for idx, (_, name) in enumerate(entries):
                    if not name:
                        continue
                    pat = re.compile(r'(public static (?:final )?int ' + re.escape(name) + r'\s*=\s*)\d+;')
                    if pat.search(s):
                        s = pat.sub(lambda mm: f'{mm.group(1)}{idx};', s)
                    else:
                        s = re.sub(r'(\n(\s*)public static final int\[\] ' + re.escape(sname) + r'\s*=)',
                                   lambda mm: f'\n{mm.group(2)}public static final int {name} = {idx};{mm.group(1)}', s, 1)
            if s != orig:
                open(p, 'w', encoding='utf-8').write(s)
                count += 1
    log(f'{removed} put back into the styleables of {count} generated R.java files')


if __name__ == '__main__':
    main()
