#!/usr/bin/env python3
"""Dev helper, not part of the build: finds the largest set of sources that compiles together and
writes it into a pom as compiler excludes (main) and testExcludes (tests).

It compiles everything (src/main/java, stubs/android, R), drops each file javac reports an error in,
and repeats until nothing fails; then the same for src/test/java and stubs/server against the result.
Needs one `mvn -q -DskipTests generate-sources` first (for target/jars.txt, target/aars, R).

  tools/build-closure.py                  rewrite pom.xml's excludes
  tools/build-closure.py --pom pom-me.xml  write a copy of pom.xml with them (for a private build:
                                           mvn -f pom-me.xml -Dbuild.dir=/tmp/me-target test)
  tools/build-closure.py --dry            only print what is left out
"""
import glob
import os
import re
import subprocess
import sys
import tempfile

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
args = sys.argv[1:]
dry = '--dry' in args
pom_out = args[args.index('--pom') + 1] if '--pom' in args else 'pom.xml'
# first-commit classes that stand twice: only one copy is built (README)
keep_out = [l.strip() for l in open('tools/left-out.txt') if l.strip() and not l.startswith('#')] \
    if os.path.exists('tools/left-out.txt') else []

tmp = tempfile.mkdtemp()
os.makedirs(tmp + '/gen')
jars = open('target/jars.txt').read().strip().split(':')
aars = glob.glob('target/aars/*/classes.jar') + glob.glob('target/aars/*/libs/*.jar')
# R as the resources stand now (target/'s may be older): the app's R from aapt, the libraries' from target/
subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', 'src/main/AndroidManifest.xml',
                '-S', 'src/main/res'] + [a for d in sorted(glob.glob('target/aars/*/res-fixed')) for a in ('-S', d)] +
               ['-I', '/usr/share/android-framework-res/framework-res.apk', '-J', tmp + '/gen'], check=True, capture_output=True)
app_r = tmp + '/gen/com/caltano/olanojek/R.java'
r_text = open(app_r).read().replace('public static final class', 'public static class')
open(app_r, 'w').write(r_text)
r_java = [app_r] + [f for f in glob.glob('target/generated-sources/aapt/**/*.java', recursive=True)
                    if not f.startswith('target/generated-sources/aapt/com/caltano/olanojek/')]


def javac(files, classpath, out):
    open(tmp + '/files', 'w').write('\n'.join(files))
    result = subprocess.run(['javac', '-nowarn', '-proc:none', '-Xmaxerrs', '100000', '--release', '17',
                             '-encoding', 'UTF-8', '-cp', ':'.join(classpath), '-d', out, '@' + tmp + '/files'],
                            capture_output=True, text=True)
    return set(re.findall(r'^([^ :\n]+\.java):\d+: error', result.stderr, re.M)), result.stderr


def closure(candidates, fixed, classpath, out):
    current = list(candidates)
    while True:
        bad, log = javac(current + fixed, classpath, out)
        if bad - set(current):
            sys.exit('errors in files that are not to be left out: %s\n%s' % (sorted(bad - set(current))[:5], log[:3000]))
        print('  %d files, %d with errors' % (len(current), len(bad)), flush=True)
        if not bad:
            return current
        current = [f for f in current if f not in bad]


main_all = sorted(glob.glob('src/main/java/**/*.java', recursive=True))
print('main:')
main_in = closure([f for f in main_all if f[len('src/main/java/'):] not in keep_out],
                  glob.glob('stubs/android/**/*.java', recursive=True) + r_java, jars + aars, tmp + '/main')
test_all = sorted(glob.glob('src/test/java/**/*.java', recursive=True))
print('tests:')
test_in = closure(test_all, glob.glob('stubs/server/**/*.java', recursive=True),
                  jars + aars + [tmp + '/main'], tmp + '/test')

main_out = [f[len('src/main/java/'):] for f in main_all if f not in main_in]
test_out = [f[len('src/test/java/'):] for f in test_all if f not in test_in]
print('main: %d compile, %d left out; tests: %d compile, %d left out'
      % (len(main_in), len(main_out), len(test_in), len(test_out)))
if dry:
    print('\n'.join(main_out + test_out))
    sys.exit(0)


def put(pom, tag, names, comment):
    start = pom.index('<%s>' % tag) + len('<%s>' % tag)
    end = pom.index('</%s>' % tag)
    inner = '\n            <!-- %s -->\n' % comment + ''.join(
        '            <%s>%s</%s>\n' % (tag[:-1], n, tag[:-1]) for n in names) + '          '
    return pom[:start] + inner + pom[end:]


pom = open('pom.xml').read()
pom = put(pom, 'excludes', main_out, 'first-commit files not in the build (README: "Left out")')
pom = put(pom, 'testExcludes', test_out, 'tests of parts not in the build yet')
open(pom_out, 'w').write(pom)
print('wrote', pom_out)
