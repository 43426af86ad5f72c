#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Unpacks every AAR that copy-dependencies put in target/aars: its classes.jar and libs/*.jar
   go into target/classes (test-only AARs into target/test-libs), its res/ goes to aapt.
2. Copies src/main/java into target/src-main, leaving out the files listed in
   build/not-compiling.txt (first-commit files that don't compile yet).
3. Runs aapt over src/main/res and the AARs' res/ against Debian's framework-res.apk: R.java for
   com.quarilia and each library package into target/generated-sources/r, and target/resources.ap_.
4. Writes com/android/tools/test_config.properties so that Robolectric loads that resource package.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'target'))
FRAMEWORK = os.environ.get('FRAMEWORK_RES', '/usr/share/android-framework-res/framework-res.apk')
TEST_ONLY_AARS = ('monitor-',)


def unpack_aars():
    aars, classes, test_libs = os.path.join(TARGET, 'aars'), os.path.join(TARGET, 'classes'), os.path.join(TARGET, 'test-libs')
    out = os.path.join(TARGET, 'aar')
    res_dirs, packages = [], []
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith('.aar'):
            continue
        dest = os.path.join(out, name[:-4])
        stamp = os.path.join(dest, '.unpacked-2')
        into = test_libs if name.startswith(TEST_ONLY_AARS) else classes
        if not os.path.exists(stamp) or not os.path.isdir(into):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(aars, name)) as z:
                z.extractall(dest)
            jars = [os.path.join(dest, 'classes.jar')]
            libs = os.path.join(dest, 'libs')
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(into, [n for n in z.namelist() if not n.startswith('META-INF/')
                                            or n.startswith('META-INF/services/') or n.endswith('.kotlin_module')])
            open(stamp, 'w').close()
        if name.startswith(TEST_ONLY_AARS):
            continue
        res = os.path.join(dest, 'res')
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(for_aapt1(res, os.path.join(TARGET, 'aar-res', name[:-4])))
        manifest = os.path.join(dest, 'AndroidManifest.xml')
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
            if m and m.group(1) not in packages:
                packages.append(m.group(1))
    return res_dirs, packages


def for_aapt1(res, dest):
    """A copy of an AAR's res/ in the forms that aapt 1 reads: <id name=..> as <item type="id">,
    and each attribute once per declare-styleable (aapt 2 folds repeats, aapt 1 refuses them)."""
    if os.path.isdir(dest):
        return dest
    shutil.copytree(res, dest)
    for d in os.listdir(dest):
        if d.startswith('layout'):  # aapt 1 wants forward references to ids as @+id
            for f in os.listdir(os.path.join(dest, d)):
                path = os.path.join(dest, d, f)
                text = open(path, encoding='utf-8').read()
                open(path, 'w', encoding='utf-8').write(text.replace('"@id/', '"@+id/'))
        if not d.startswith('values'):
            continue
        for f in os.listdir(os.path.join(dest, d)):
            path = os.path.join(dest, d, f)
            text = open(path, encoding='utf-8').read()
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)

            def once(block):
                seen = set()

                def keep(m):
                    if m.group(1) in seen:
                        return ''
                    seen.add(m.group(1))
                    return m.group(0)
                return re.sub(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*/>', keep, block.group(0))
            text = re.sub(r'<declare-styleable.*?</declare-styleable>', once, text, flags=re.S)
            text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"/>', r'<attr name="\1"/>', text)
            open(path, 'w', encoding='utf-8').write(text)
    return dest


def copy_sources():
    listed = set()
    lst = os.environ.get('NOT_COMPILING') or os.path.join(ROOT, 'build', 'not-compiling.txt')
    if os.path.exists(lst):
        listed = {l.strip() for l in open(lst) if l.strip() and not l.startswith('#')}
    src, dest = os.path.join(ROOT, 'src', 'main', 'java'), os.path.join(TARGET, 'src-main')
    shutil.rmtree(dest, ignore_errors=True)
    for d, _, files in os.walk(src):
        for f in files:
            path = os.path.join(d, f)
            rel = os.path.relpath(path, ROOT)
            if rel in listed:
                continue
            to = os.path.join(dest, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(to), exist_ok=True)
            shutil.copy2(path, to)
    os.makedirs(dest, exist_ok=True)


def run_aapt(res_dirs, packages):
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    cmd = ['aapt', 'package', '-f', '-m', '-J', gen, '-M', manifest, '-I', FRAMEWORK,
           '-F', os.path.join(TARGET, 'resources.ap_'), '--auto-add-overlay', '--no-version-vectors']
    app_res = os.path.join(ROOT, 'src', 'main', 'res')
    for r in ([app_res] if os.path.isdir(app_res) else []) + res_dirs:
        cmd += ['-S', r]
    extra = [p for p in packages if p != 'com.quarilia'] + ['com.prirovia.gateway']
    cmd += ['--extra-packages', ':'.join(extra)]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    subprocess.run(cmd, check=True)


def test_config():
    d = os.path.join(TARGET, 'test-libs', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'resources.ap_'))
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_merged_assets=%s\n' % (assets if os.path.isdir(assets) else os.path.join(TARGET, 'no-assets')))
        f.write('android_custom_package=com.quarilia\n')


if __name__ == '__main__':
    res_dirs, packages = unpack_aars()
    copy_sources()
    run_aapt(res_dirs, packages)
    test_config()
